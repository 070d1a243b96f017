/*
 * Shows a swipeable gallery of product images and hands the tapped product to either the product
 * detail screen or the order item screen. onCreate takes the product list from the intent, keeps
 * only products whose image record exists, and reads the optional client, seller, price table,
 * order items and page extras. It then starts the pager on the product whose id was passed. When
 * the last page is selected, the list grows by another database page of products with images, and
 * ImagePagerAdapter builds one image page per product from that same list. The floating button
 * shares the image file of the product currently shown.
 */
package br.com.brivora.mkmobile.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.brivora.mkmobile.model.dao.ImagemProdutoDao;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.ImagemProduto;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.view.cadastros.ProdutoDetalheActivity;
import br.com.brivora.mkmobile.view.pedidos.ProdutoPedidoActivity;
import br.com.rksoftware.mastermobile.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ImageSliderActivity extends BaseActivity {
    protected ProdutoDao produtoDao;
    protected ImagePagerAdapter adapter;
    protected ViewPager viewPager;
    private TextView descriptionView;

    protected Integer idTabelaPreco;

    protected Vendedor vendedor;

    protected Integer idProduto;
    /**
     * These are the values of the "telaSeguinte" extra: 1 opens product detail and 2 opens the
     * order item screen. With any other value, a tap does nothing.
     */
    private static int SCREEN_DETALHE = 1;
    private static int SCREEN_PEDIDO = 2;
    private static int nextScreen;
    /**
     * Backing list for the adapter, onPageSelected and shareImage; pager positions index directly
     * into it.
     */
    private List<Produto> produtos;
    private Produto produtoAtual;
    private Cliente cliente;
    private List<PedidoProduto> pedidoProdutos;

    /**
     * Database page counter used by the load-more query; it is 1 unless the "page" extra is
     * present.
     */
    private int page = 1;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_image_slider);

        produtoDao = new ProdutoDao();

        List<Produto> prods;
        List<Produto> prodsParcel = Parcels.unwrap(getIntent().getParcelableExtra("prodList"));

        ImagemProdutoDao imagemProdutoDao = new ImagemProdutoDao();

        // Keep only the products whose image exists
        prods = new ArrayList<>();
        // A product is kept only if it has an image id and that id resolves to an ImagemProduto
        // row.
        for (Produto p : prodsParcel) {
            if (p.getIdImagem() != null) {
                ImagemProduto imagemProduto = imagemProdutoDao.findById(p.getIdImagem());
                if (imagemProduto != null) {
                    prods.add(p);
                }
            }
        }

        produtos = prods;

        if (getIntent().hasExtra("cliente")) {
            cliente = Parcels.unwrap(getIntent().getParcelableExtra("cliente"));
        }

        if (getIntent().hasExtra("vendedor")) {
            vendedor = Parcels.unwrap(getIntent().getParcelableExtra("vendedor"));
        }

        if (getIntent().hasExtra("idTabelaPreco")) {
            idTabelaPreco = getIntent().getIntExtra("idTabelaPreco", 0);
        }

        if (getIntent().hasExtra("list")) {
            pedidoProdutos = Parcels.unwrap(getIntent().getParcelableExtra("list"));
        }

        if (getIntent().hasExtra("page")) {
            page = getIntent().getIntExtra("page", 0);
        }

        // These extras are read without a hasExtra check; getInt returns 0 for a missing key.
        idProduto = getIntent().getExtras().getInt("id");

        nextScreen = getIntent().getExtras().getInt("telaSeguinte");

        descriptionView = findViewById(R.id.nomeProduto);

        // The first title is loaded from the database by idProduto rather than taken from the
        // filtered list.
        descriptionView.setText(((Produto) produtoDao.findById(idProduto)).getDescricao());

        viewPager = findViewById(R.id.myviewpager);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                produtoAtual = produtos.get(position);
                if (produtoAtual.getIdImagem() != null)
                    descriptionView.setText(produtoAtual.getDescricao());

                // On the last item, load the next page of products with images
                if (position == produtos.size() - 1) {
                    // With page starting at 1, reaching the last item sets page to 2 and appends
                    // up to 100 rows after skipping 200 (OFFSET 200); the next time, page is 3 and
                    // the offset is 300. The join with imagensProdutos means every appended
                    // product has an image row. The query excludes inactive and non-mobile
                    // products and orders by description.
                    page = page + 1;
                    produtos.addAll(produtoDao.queryList("SELECT produtos.* FROM produtos, imagensProdutos WHERE produtos.idImagem = imagensProdutos.id AND ((inativo = 'N') AND (naoMobile = 'N')) ORDER BY descricao LIMIT 100 OFFSET " + (page * 100)));
                    // notifyDataSetChanged must follow the addAll so the pager reads the new count
                    // from getCount before it asks for the new positions.
                    adapter.notifyDataSetChanged();
                    adapter.getCount();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // positionOf falls back to 0, so if the requested product was not kept, the pager opens on
        // the first item.
        viewPager.setCurrentItem(positionOf(idProduto));

        final ImageSliderActivity activity = this;
        final FloatingActionButton fab = findViewById(R.id.fab);
        // Shares the image of the product on the page currently shown.
        fab.setOnClickListener(view -> activity.shareImage(view));
    }

    private void shareImage (View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        ImagemProdutoDao pi = new ImagemProdutoDao();
        if (produtos.isEmpty()) {
            return;
        }
        Produto p = produtos.get(viewPager.getCurrentItem());
        ImagemProduto produto = pi.findById(p.getIdImagem());

        // The image path is turned into a content Uri through the app's FileProvider authority
        // before being sent in EXTRA_STREAM.
        Uri imageUrl = FileProvider.getUriForFile(this, "br.com.brivora.mkmobile.provider", new File(produto.getImagem()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUrl);
        startActivity(Intent.createChooser(shareIntent, "Compartilhar imagem"));
    }

    private int positionOf(long idProduto2) {
        for (int i = 0; i < produtos.size(); i++) {
            if (produtos.get(i).getId() == idProduto2) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds pager pages on demand from produtos. The LinearLayout it returns is both the page
     * view and the key object, and isViewFromObject compares the two by identity.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Bitmap bitmap;
            ImagemProduto product;
            LinearLayout linearLayout=new LinearLayout(ImageSliderActivity.this);
            ImagemProdutoDao pi = new ImagemProdutoDao();
            // When the product has no image id or its image record is missing, an empty,
            // unclickable LinearLayout is still added so each position has a page.
            if (produtos.get(position).getIdImagem() != null) {
                product = pi.findById(produtos.get(position).getIdImagem());
                ImageView singleImageView = new ImageView(ImageSliderActivity.this);
                if (product != null) {
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Decodes the image file at full size from the path stored in the image
                    // record; that record is looked up a second time here.
                    bitmap = BitmapFactory.decodeFile(pi.findById(produtos.get(position).getIdImagem()).getImagem());
                    singleImageView.setImageBitmap(bitmap);
                    singleImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    linearLayout.addView(singleImageView);
                    linearLayout.setOnClickListener(view -> openProduto(position, view));
                }
            }
            // The page must be added to the container and returned as the same object, or
            // isViewFromObject and destroyItem would not find it.
            container.addView(linearLayout);

            return linearLayout;
        }

        private void openProduto(int position, View view) {
            ProdutoDao pdao = new ProdutoDao();
            Produto p;
            // With a price table set (not null and not 0), the product is reloaded joined with
            // that table so it carries its unit price and promotion fields. The row is matched by
            // image id, and only the first row is taken.
            if (idTabelaPreco != null && idTabelaPreco != 0) {
                p = (Produto) pdao.findFirst("SELECT produtos.*" +
                        ", tabelaPrecoProdutos.valorUnitario, tabelaPrecoProdutos.precoPromocional, tabelaPrecoProdutos.inicioPromocao, tabelaPrecoProdutos.validadePromocao" +
                        " FROM produtos, tabelaPrecoProdutos WHERE produtos.id = tabelaPrecoProdutos.idProduto" +
                        " AND tabelaPrecoProdutos.idTabelaPreco =" + idTabelaPreco +
                        " AND ((produtos.inativo = 'N') AND (produtos.naoMobile = 'N')) AND produtos.idImagem = " + produtos.get(position).getIdImagem() + " LIMIT 1");
            } else {
                p = produtos.get(position);
            }

            // p is null when the price table query finds no row; a toast is then shown instead of
            // navigating.
            if (nextScreen == SCREEN_DETALHE) {

                if (p != null) {
                    Intent intent = new Intent(ImageSliderActivity.this, ProdutoDetalheActivity.class);
                    intent.putExtra("produto", Parcels.wrap(p));
                    startActivity(intent);
                    finish();
                } else {
                    DialogUtil.showToast(ImageSliderActivity.this, "Ocorreu um erro");
                }
            } else if (nextScreen == SCREEN_PEDIDO) {
                if (p != null) {
                    Intent intent = new Intent(ImageSliderActivity.this, ProdutoPedidoActivity.class);
                    // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's pending result request
                    // on to ProdutoPedidoActivity, so its result goes back to whoever started the
                    // slider, which then finishes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    // The order screen receives the list product, while the price table id travels
                    // separately; p only decides whether navigation happens.
                    intent.putExtra("produto", Parcels.wrap(produtos.get(position)));
                    intent.putExtra("idTabelaPreco", idTabelaPreco);
                    intent.putExtra("cliente", Parcels.wrap(cliente));
                    intent.putExtra("vendedor", Parcels.wrap(vendedor));
                    intent.putExtra("list", Parcels.wrap(pedidoProdutos));
                    startActivity(intent);
                    finish();
                } else {
                    DialogUtil.showToast(ImageSliderActivity.this, "Ocorreu um erro");
                }
            }
        }

        @Override
        public int getCount() {
            return produtos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

    }

}
