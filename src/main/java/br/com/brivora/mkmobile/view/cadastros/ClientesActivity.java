/*
 * Builds the client screen as swipeable tabs: the data form always, plus financial and movement
 * tabs only when the Intent carries a cliente extra. An optional abaFinanceiro extra switches to
 * the second tab once the pager is set up, and the tab strip is hidden when only the form page
 * exists.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.brivora.mkmobile.presenter.sales.PedidoContracts;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity com as abas de dados do cliente
 */
public class ClientesActivity extends BaseActivity implements PedidoContracts {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clientes);

        // Botão anterior
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ClientesPagerAdapter adapter = new ClientesPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CadastroClienteFragment(), "DADOS DO CLIENTE");
        // Without cliente only one page is added, so the pager holds a single fragment and index 1
        // does not exist.
        if (getIntent().hasExtra("cliente")) {
            adapter.addFragment(new ClienteFinanceiroFragment(), "FINANCEIRO");
            adapter.addFragment(new MovimentacaoClienteFragment(), "MOVIMENTAÇÃO");
        }

        if (getIntent().hasExtra("abaFinanceiro")) {
            // The switch is posted 100 ms later so it runs after setAdapter below; calling it
            // right here would act on a pager that has no adapter yet.
            viewPager.postDelayed(() -> selectFinanceiroTab(viewPager), 100);
        }

        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);

        if (!getIntent().hasExtra("cliente")) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Index 1 is the FINANCEIRO page only in the cliente case, because it is the second page
     * added.
     */
    private static void selectFinanceiroTab(ViewPager viewPager) {
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow is handled as a back press.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adaptador das abas do ViewPager
     */
    final class ClientesPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages and titles live in two parallel lists filled together by addFragment, so index i
         * of one matches index i of the other. All pages must be added before setAdapter is
         * called.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        ClientesPagerAdapter(FragmentManager fm) { super(fm); }

        @Override public Fragment getItem(int i) { return fragments.get(i); }

        @Override public int getCount() { return fragments.size(); }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override public CharSequence getPageTitle(int i) { return titles.get(i); }

    }
}
