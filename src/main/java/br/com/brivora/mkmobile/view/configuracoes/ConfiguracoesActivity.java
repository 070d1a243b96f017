/*
 * Builds the settings screen as five tabs, each a fragment in a ViewPager labelled by a TabLayout.
 * onCreate sets the layout, installs the toolbar as the action bar with an Up arrow, and fills a
 * SectionsPagerAdapter with fragment and title pairs in tab order. It then attaches the adapter to
 * the pager and the pager to the tabs. Pressing the Up arrow behaves like the Back button.
 */
package br.com.brivora.mkmobile.view.configuracoes;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.brivora.mkmobile.presenter.selection.SelecaoContract;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConfiguracoesActivity extends BaseActivity implements SelecaoContract {

    public ConfiguracoesActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configuracoes);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        // Show the Up button in the action bar.
        setupActionBar(toolbar);

        // Set up the ViewPager with the sections adapter.
        final ViewPager mViewPager = findViewById(R.id.viewpager);
        // Tab order follows the order of addFragment calls: general at position 0 through licence
        // at position 4.
        final SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new GeraisFragment(), getResources().getString(R.string.GERAIS));
        adapter.addFragment(new UsuarioFragment(), getResources().getString(R.string.USUARIO));
        adapter.addFragment(new FlexFragment(), getResources().getString(R.string.FLEX));
        adapter.addFragment(new FerramentasFragment(), getResources().getString(R.string.FERRAMENTAS));
        adapter.addFragment(new LicencaFragment(), getResources().getString(R.string.LICENCA));
        // The adapter must be on the pager before setupWithViewPager, because the TabLayout takes
        // its tab count and titles from the pager's adapter.
        mViewPager.setAdapter(adapter);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }

        final TabLayout tabLayout = findViewById(R.id.tabs);
        // Scrollable mode lets the five tabs keep their natural width instead of being squeezed to
        // fit the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Uses the toolbar as the action bar and shows its Up button.
     */
    private void setupActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // Throws at once if no action bar exists after setSupportActionBar, rather than failing
        // later on a null.
        final androidx.appcompat.app.ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void onNavigationClick(View view) {
        // Routes the toolbar's navigation icon to the same handling as the system Back button.
        this.onBackPressed();
    }

    /**
     * Um {@link androidx.fragment.app.FragmentPagerAdapter} que retorna uma fragment associado a uma aba.
     */
    final class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * fragments and titles are parallel lists kept in step by addFragment: titles at index i
         * labels the fragment at index i.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance added earlier for this position rather than building a new
            // one; position must be below getCount.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * All calls here happen before the adapter is set on the pager, so the page count is fixed
         * by the time the pager reads it.
         */
        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
