/*
 * Runs a two-tab order entry screen, one tab for order data and one for products, with both
 * fragments sharing one presenter. The fragments, the presenter (wrapped with Parceler) and the
 * last known location are saved when the activity is recreated and restored in onCreate. A
 * GoogleApiClient with the location API connects while the screen is started. On each connection
 * it checks fine-location permission on newer SDK levels and then reads the fused provider's last
 * location into mLastLocation. Back and up navigation ask for confirmation when the order has
 * products. openProductForm switches to the products tab and opens ProdutoPedidoActivity for a
 * selected product.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.brivora.mkmobile.presenter.pedido.PedidoContract;
import br.com.brivora.mkmobile.presenter.pedidos.PedidosPresenter;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.PermissionUtil;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class PedidosActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private ViewPager viewPager = null;
    private DadosPedidoFragment dadosPedidoFragment;
    private PedidoProdutosFragment produtosPedidoFragment;
    private PedidoContract.PedidoScreen.PedidoPresenter presenter;
    /**
     * The adapter is static so that getProdutosFragment can reach it without an instance. It holds
     * the adapter from the most recently created activity and is null until the first onCreate
     * gets past the fragment check.
     */
    private static PedidosPagerAdapter pagerAdapter;

    /**
     * With at least one product, a dialog asks first: OK goes to cancelDialog, and the Cancelar
     * handler does nothing, so the dialog just closes and the order stays open. With no products,
     * the screen finishes without discarding anything.
     */
    private void confirmExit() {
        if (presenter.getPedidoProdutoList().size() > 0) {
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            dialogBuilder.setMessage("O pedido atual n\u00e3o ser\u00e1 salvo");
            dialogBuilder.setNegativeButton("Cancelar", PedidosActivity::openLocationSettings);
            dialogBuilder.setPositiveButton("OK", this::cancelDialog);
            dialogBuilder.create().show();
        } else {
            finish();
        }
    }

    private void cancelDialog(DialogInterface dialogInterface, int i) {
        // The order is discarded through the presenter before the activity finishes.
        presenter.descartaPedido();
        finish();
    }

    private static void openLocationSettings(DialogInterface dialogInterface, int i) {

    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novo_pedido);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::navigateBack);
        }

        // A fresh start builds new fragments and a new presenter that holds both of them. A
        // recreated activity looks them up under the keys written in onSaveInstanceState.
        if (savedInstanceState == null) {
            dadosPedidoFragment = new DadosPedidoFragment();
            produtosPedidoFragment = new PedidoProdutosFragment();
            presenter = new PedidosPresenter<>(dadosPedidoFragment, produtosPedidoFragment);
        } else {
            dadosPedidoFragment = (DadosPedidoFragment) getSupportFragmentManager().getFragment(savedInstanceState, "dadosPedidoFragment");
            produtosPedidoFragment = (PedidoProdutosFragment) getSupportFragmentManager().getFragment(savedInstanceState, "produtosPedidoFragment");
            this.mLastLocation = (Location) savedInstanceState.getParcelable("mLastLocation");
            // The presenter is unwrapped from the Parceler wrapper and then pointed at the
            // restored fragment instances through its two setters.
            presenter = (PedidoContract.PedidoScreen.PedidoPresenter) Parcels.unwrap(savedInstanceState.getParcelable("presenter"));
            presenter.setViewDadosPedido(dadosPedidoFragment);
            presenter.setViewProdutos(produtosPedidoFragment);
        }

        // If either fragment is not found under its key, the order cannot be rebuilt, so an error
        // toast is shown and the screen closes before any view setup.
        if (dadosPedidoFragment == null || produtosPedidoFragment == null) {
            showToast("Um erro ocorreu e o pedido n\u00e3o p\u00f4de ser recuperado");
            finish();
            return;
        }

        this.viewPager = findViewById(R.id.viewpager);
        // The order of addFragment sets the tab positions: 0 is order data and 1 is products. Both
        // getProdutosFragment and showProdutosTab rely on index 1.
        pagerAdapter = new PedidosPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(dadosPedidoFragment, "DADOS DO PEDIDO");
        pagerAdapter.addFragment(produtosPedidoFragment, "PRODUTOS");
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        if (googleApiClient == null) {
            // Client with the location API, this activity as listener and no scopes
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addApi(com.google.android.gms.location.LocationServices.API);
            builder.addConnectionCallbacks(this);
            googleApiClient = builder.build();
            googleApiClient.connect();
        }
        fusedLocationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);
    }

    private void navigateBack(View v) {
        confirmExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        getSupportFragmentManager().putFragment(outState, "dadosPedidoFragment", dadosPedidoFragment);
        getSupportFragmentManager().putFragment(outState, "produtosPedidoFragment", produtosPedidoFragment);
        outState.putParcelable("presenter", org.parceler.Parcels.wrap(presenter));
        outState.putParcelable("mLastLocation", mLastLocation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 110 must match the request code used when asking for fine location in onConnected(Bundle).
            case 110:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant leads to reading the location. A denial or a cancelled request with
                    // empty arrays leaves mLastLocation as it was.
                    requestLocation();
                }
                break;

            default:
                // Handle other results.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called only from the permission callback after a grant, or from onConnected(Bundle) once the
     * permission check has passed.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation() {
        // The cast selects the OnSuccessListener overload, so the result goes to setLastLocation.
        fusedLocationClient.getLastLocation().addOnSuccessListener((OnSuccessListener<Location>) this::setLastLocation);
    }

    private void setLastLocation(Location location) {
        // The provider can return null when it has no known fix. In that case the earlier value,
        // which may have been restored from the bundle, is kept.
        if (location != null) {
            mLastLocation = location;
        }
    }

    public static Fragment getProdutosFragment() {
        // Index 1 is the products fragment because it was added second in onCreate.
        return pagerAdapter.getItem(1);
    }

    final class PedidosPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        /**
         * These two lists are parallel: addFragment appends to both, so a fragment and its tab
         * title share the same index.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        PedidosPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        final void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    Location mLastLocation;
    private com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient;
    private GoogleApiClient googleApiClient;

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnected(Bundle savedInstanceState) {
        // The runtime permission check happens only when the SDK level is above the one returned
        // by MyApplication. At or below that level, the location is read directly.
        if (MyApplication.getSdkVersion() > MyApplication.getUltimaVersaoSemPermissaoEmExecucao()) {
            if (PermissionUtil.isPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Request code 110 is answered in onRequestPermissionsResult, and the return
                // defers reading the location until the user grants the permission.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 110);
                return;
            }
        }
        requestLocation();
    }

    @Override
    public void onStart() {
        // This pairs with the disconnect in onStop, so the client is connected only while the
        // screen is started. Each new connection calls onConnected again and refreshes the
        // location.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    private void showProdutosTab() {
        viewPager.setCurrentItem(1, false);
    }

    public final void openProductForm(Intent parcelExtra) {
        // The switch to the products tab is posted to run 100 ms later without a scroll animation,
        // while the product screen is launched right away.
        viewPager.postDelayed(this::showProdutosTab, 100L);

        PedidoProdutosFragment mProductFragment = produtosPedidoFragment;

        Intent intent = new Intent(mProductFragment.getActivity(), ProdutoPedidoActivity.class);
        // The product is unwrapped from the incoming intent and wrapped again for the new intent.
        intent.putExtra("produto", org.parceler.Parcels.wrap((Object) org.parceler.Parcels.unwrap(parcelExtra.getParcelableExtra("produto"))));
        // The price table id defaults to 0 when the extra is absent.
        intent.putExtra("idTabelaPreco", parcelExtra.getIntExtra("idTabelaPreco", 0));
        intent.putExtra("cliente", org.parceler.Parcels.wrap(mProductFragment.presenter.getCliente()));
        intent.putExtra("vendedor", org.parceler.Parcels.wrap(mProductFragment.presenter.getVendedor()));
        intent.putExtra("list", org.parceler.Parcels.wrap(mProductFragment.presenter.getPedidoProdutoList()));
        // The screen is started from the fragment, so its result returns to that fragment with
        // request code 1.
        mProductFragment.startActivityForResult(intent, 1);
    }

}
