/*
 * Shows product details in three swipeable tabs, each backed by its own fragment, with a TabLayout
 * that takes its labels from the pager adapter. onCreate sets up the toolbar with an up arrow that
 * acts as Back. It then fills TabPagerAdapter with fragments and titles in a fixed order and links
 * the pager to the tabs.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.brivora.mkmobile.presenter.sales.ProdutoContract;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ProdutoDetalheActivity extends BaseActivity implements ProdutoContract {

    // Activity do Produto.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produto_detalhe);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Java assertions are off unless enabled, so if there were no action bar, the failure
        // would show up as a NullPointerException on the next line.
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> navigateBack(view));
        }

        ViewPager viewPager = findViewById(R.id.viewpager);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The call order sets the tab order, and each title lands at the same index as its
        // fragment.
        tabPagerAdapter.addFragment(new DadosProdutoFragment(), "DADOS DO PRODUTO");
        tabPagerAdapter.addFragment(new TabelaPrecosFragment(), "TABELA DE PREÇOS");
        tabPagerAdapter.addFragment(new PrecoEscalonadoFragment(), "PREÇO ESCALONADO");
        viewPager.setAdapter(tabPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * It keeps two parallel lists that only addFragment fills, in step, so getItem and
     * getPageTitle can index both with the same position.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The tab count comes from the fragment list alone, which matches the title list because
         * both grow together.
         */
        @Override public final int getCount() {
            return fragments.size();
        }

        final void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
