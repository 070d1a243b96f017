/*
 * Drives the screen where one product line of an order is entered or edited, with the presenter as
 * the source of product data and the saver of the result. onCreate creates the presenter, calls
 * iniciar and only then reads presenter values to set up fields. It also picks the packaging or
 * plain quantity layout and attaches a CalculoTextWatcher to each editable field. Every edit
 * recomputes quantity, discounts, ST value, total, real unit price and flex through the shared
 * atualizando flag. Saving goes through presenter.salvar, either directly from the menu or after
 * the grade screen returns. finalizarComSucesso hands the saved line back to the caller.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import br.com.brivora.util.DocumentUtils;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract.PedidoProdutoContract.ProdutoPedidoPresenterApi;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract.PedidoProdutoContract.ProdutoPedidoView;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO;
import br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoPresenter;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.util.FlexUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.List;

import org.parceler.Parcels;

public class ProdutoPedidoActivity extends BaseActivity implements ProdutoPedidoView {

	protected TextView descricao, codBarras, codAlfanumerico, estoque, unidade, embalagem,
			qtdEmbalagem, precoCusto, precoVenda, descrComplementar;
	protected EditText qtdUnitaria, qtdEmbalagemInput, quantidade, valorUnitario, valorCaixa,
			desconto, descontoEscalonado, valorTotal, valorSt, descPerc, valorUnitarioReal, descrComplementarInput;
	/**
	 * Result code returned to the caller when an existing line was edited rather than newly
	 * included.
	 */
	protected static int RESULT_PARTIAL=1002;
	/**
	 * Re-entrancy guard shared by every CalculoTextWatcher: while one watcher rewrites other
	 * watched fields, their watchers return at once instead of recomputing recursively.
	 */
	private Boolean atualizando=Boolean.FALSE;
	/**
	 * Last flex value set by setValorFlex; getValorFlex returns null until that has run.
	 */
	private String precoFormatado;
	private String descontoFormatado;

	protected ProdutoPedidoPresenterApi presenter;
	/**
	 * Request code matched in onActivityResult to recognise the grade screen's answer.
	 */
	private static int REQUEST_GRADE = 1;

	protected LinearLayout layoutEmbalagem, layoutFlex, layoutInfoProd, layoutInfoProdHidden;
	protected TextView flexLabel, valorFlex, descontoFlex, descacreFlex,
			valorCaixaLabel, descPercLabel, qtdUnitariaLabel, quantidadeEmbLabel,
			codBarrasLabel;

	private ImageView collapseArrow;

	@Override
	@SuppressLint("SetTextI18n")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inclusao_produto);

		descricao = findViewById(R.id.tvDescricao);
		codBarras = findViewById(R.id.tvCodBarras);
		codAlfanumerico = findViewById(R.id.tvCodAlfanumerico);
		estoque = findViewById(R.id.tvEstoque);
		unidade = findViewById(R.id.tvUnidade);
		embalagem = findViewById(R.id.tvEmbalagem);
		qtdEmbalagem = findViewById(R.id.tvQtdEmbalagem);
		precoCusto = findViewById(R.id.tvPrecoCusto);
		precoVenda = findViewById(R.id.tvPrecoVenda);
		valorUnitario = findViewById(R.id.edtValorUnitario);
		valorUnitarioReal = findViewById(R.id.edtValorUnitarioReal);
		quantidade = findViewById(R.id.edtQuantidade);
		qtdUnitaria = findViewById(R.id.edtQtdUnitaria);
		qtdUnitariaLabel = findViewById(R.id.tvQtdUnitaria);
		qtdEmbalagemInput = findViewById(R.id.edtQuantidadeEmb);
		quantidadeEmbLabel = findViewById(R.id.tvQuantidadeEmb);

		valorCaixa = findViewById(R.id.edtValorCaixa);
		valorTotal = findViewById(R.id.edtValorTotal);
		valorSt = findViewById(R.id.edtValorSt);
		desconto = findViewById(R.id.edtDesconto);
		descPercLabel = findViewById(R.id.tvDescPerc);
		descPerc = findViewById(R.id.edtDescPerc);
		descontoEscalonado = findViewById(R.id.edtDescontoEscalonado);
		valorCaixaLabel = findViewById(R.id.tvValorCaixa);
		valorCaixa = findViewById(R.id.edtValorCaixa);
		layoutEmbalagem = findViewById(R.id.llEmbalagem);
		codBarrasLabel = findViewById(R.id.tvCodBarras);
		descrComplementar = findViewById(R.id.tvDescrComplementar);
		descrComplementarInput = findViewById(R.id.edDescrComplementar);
		layoutFlex = findViewById(R.id.llFlex);
		flexLabel = findViewById(R.id.flex);
		valorFlex = findViewById(R.id.valorFlex);
		descontoFlex = findViewById(R.id.descontoFlex);
		descacreFlex = findViewById(R.id.descacreFlex);
		layoutInfoProd = findViewById(R.id.llInfoProd);
		layoutInfoProdHidden = findViewById(R.id.llInfoProdHidden);
		collapseArrow = findViewById(R.id.im_collapsearrow);

		// Restores the collapsed or expanded state of the extra product info from the stored
		// preference.
		if(Preferences.getDadosDoProdutoResumidos()) {
			layoutInfoProdHidden.setVisibility(View.GONE);
			collapseArrow.setImageResource(R.drawable.ic_arrow_down);
		}
		else {
			layoutInfoProdHidden.setVisibility(View.VISIBLE);
			collapseArrow.setImageResource(R.drawable.ic_arrow_up);
		}

		layoutInfoProd.setOnClickListener((v) -> {
			if(layoutInfoProdHidden.getVisibility() == View.GONE) {
				layoutInfoProdHidden.setVisibility(View.VISIBLE);
				collapseArrow.setImageResource(R.drawable.ic_arrow_up);
			}
			else {
				layoutInfoProdHidden.setVisibility(View.GONE);
				collapseArrow.setImageResource(R.drawable.ic_arrow_down);
			}

			// Persists the new state so the next product screen opens the same way.
			Preferences.setDadosDoProdutoResumidos(layoutInfoProdHidden.getVisibility() == View.GONE);
		});

		// The presenter must exist before iniciar and every later presenter query in this method.
		presenter = new ProdutoPedidoPresenter<>(this, this);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (toolbar != null) {
			toolbar.setNavigationOnClickListener(this::cancelar);
		}

		// Runs before any presenter getter below, which read the state it prepares.
		presenter.iniciar();

		valorUnitario.addTextChangedListener(new CalculoTextWatcher(valorUnitario));

		valorUnitario.setOnEditorActionListener(this::onEditorActionValorUnitario);

		// Unit price is editable only when the presenter allows changing the sale price.
		valorUnitario.setEnabled(presenter.isAlteraPrecoVenda());

		valorTotal.setEnabled(false);
		valorSt.setEnabled(false);

		desconto.addTextChangedListener(new CalculoTextWatcher(desconto));
		descPerc.addTextChangedListener(new CalculoTextWatcher(descPerc));
		descontoEscalonado.addTextChangedListener(new CalculoTextWatcher(descontoEscalonado));

		// Without packaging, quantity is typed directly and drives the calculations. With
		// packaging, quantity is disabled and derived from the unit or package count fields.
		if (!presenter.usaEmbalagem()) {
			layoutEmbalagem.setVisibility(View.GONE);
			qtdUnitariaLabel.setVisibility(View.GONE);
			qtdUnitaria.setVisibility(View.GONE);
			quantidadeEmbLabel.setVisibility(View.GONE);
			qtdEmbalagemInput.setVisibility(View.GONE);

			valorCaixaLabel.setVisibility(View.GONE);
			valorCaixa.setVisibility(View.GONE);

			quantidade.addTextChangedListener(new CalculoTextWatcher(quantidade));
			quantidade.requestFocus();

			quantidade.setOnEditorActionListener(this::onEditorActionQuantidade);

		}
		else {
			quantidade.setEnabled(false);

			qtdUnitaria.setText(presenter.getQtdUnitaria());

			qtdUnitaria.addTextChangedListener(new CalculoTextWatcher(qtdUnitaria));

			qtdUnitaria.requestFocus();

			qtdUnitaria.setOnEditorActionListener(this::onEditorActionQtdUnitaria);

			qtdEmbalagemInput.addTextChangedListener(new CalculoTextWatcher(qtdEmbalagemInput));

			qtdEmbalagemInput.setOnEditorActionListener(this::onEditorActionQtdEmbalagem);

			valorCaixa.setEnabled(false);

			// valorCaixa gets a watcher only when a per-package quantity exists, because its value
			// is built from that multiplier.
			if (presenter.getQtdPorEmbalagem() != null) {
				valorCaixa.setText(presenter.getValorEmbalagem());
				valorCaixa.addTextChangedListener(new CalculoTextWatcher(valorCaixa));
			}
		}

		// The complementary description input is shown only when the product's flag contains "SD";
		// a null flag counts as empty. The label then copies the input's visibility.
		if (StringUtils.defaultIfEmpty(presenter.getProduto().getUtilizaDescricaoComplementar(), "").contains("SD")) {
			descrComplementarInput.setVisibility(View.VISIBLE);
		}
		else {
			descrComplementarInput.setVisibility(View.GONE);
		}

		descrComplementar.setVisibility(descrComplementarInput.getVisibility());

		codBarras.setText(presenter.getCodBarras());
		codAlfanumerico.setText(presenter.getCodigoAlfanumerico());
		estoque.setText(presenter.getEstoque());
		unidade.setText(presenter.getUnidade());
		embalagem.setText(presenter.getUnidadeEmbalagem());
		qtdEmbalagem.setText(presenter.getQtdPorEmbalagem());
		precoCusto.setText(presenter.getPrecoCusto());
		precoVenda.setText(presenter.getPrecoComEmbalagem());
		codBarrasLabel.setText(presenter.getCodBarras());

		// A new line starts from the current price and zeroed totals. An edit leaves filling the
		// fields to the presenter.
		if(presenter.isInclusao()) {
			descricao.setText(presenter.getDescricao());
			valorUnitario.setText(presenter.getPrecoAtual());
			valorUnitarioReal.setText(valorUnitario.getText().toString());

			valorTotal.setText("0.00");
			valorSt.setText("0.00");
			desconto.setText("");
			descPerc.setText("");
		}
		else {
			presenter.exibirPedidoProduto();
		}
	}

	/**
	 * Hides the soft keyboard before finishing so it does not stay open over the previous screen,
	 * then reports cancellation.
	 */
	private void cancelar(View v) {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * On Next, jumps to the value discount if it is enabled, otherwise to the percentage discount.
	 * Returning true consumes the action so the default focus move does not also happen.
	 */
	private boolean onEditorActionValorUnitario(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			if (desconto.isEnabled()) {
				desconto.requestFocus();
			}
			else {
				descPerc.requestFocus();
			}
			return true;
		}
		return false;
	}

	/**
	 * Keeps focus on quantity while it is empty, so Next cannot skip past a missing quantity.
	 */
	private boolean onEditorActionQuantidade(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			if (quantidade.getText().toString().isEmpty()) {
				quantidade.requestFocus();
			}
			else {
				valorUnitario.requestFocus();
			}
			return true;
		}
		return false;
	}

	/**
	 * An empty unit quantity sends focus to the package count instead, since one of the two must
	 * be filled.
	 */
	private boolean onEditorActionQtdUnitaria(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			if (qtdUnitaria.getText().toString().isEmpty()) {
				qtdEmbalagemInput.requestFocus();
			}
			else {
				valorUnitario.requestFocus();
			}
			return true;
		}
		return false;
	}

	private boolean onEditorActionQtdEmbalagem(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			valorUnitario.requestFocus();
			return true;
		}
		return false;
	}


	/**
	 * Recomputes dependent fields from whichever field it watches; view decides which branch runs.
	 * Each instance keeps its own multiplicador.
	 */
	final class CalculoTextWatcher implements TextWatcher {
		private View view;
		Double multiplicador;

		CalculoTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			/* DO NOTHING */
		}

		@Override
		@SuppressLint("DefaultLocale")
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Skips changes made by another watcher's own update, which would otherwise loop
			// through the setText calls below.
			if(atualizando)
				return;
			atualizando = Boolean.TRUE;

			try {
				if (view.getId() == R.id.edtQuantidade || view.getId() == R.id.edtQtdUnitaria
					|| view.getId() == R.id.edtQuantidadeEmb) {

					if (presenter.usaEmbalagem()) {
						// Unit and package counts exclude each other: each is enabled only while
						// the other reads zero.
						qtdEmbalagemInput.setEnabled(DocumentUtils.getDouble(qtdUnitaria) == 0);

						qtdUnitaria.setEnabled(DocumentUtils.getDouble(qtdEmbalagemInput) == 0);

						if (!presenter.getQtdPorEmbalagem().isEmpty()) {
							// The per-package quantity may use a decimal comma, so it is
							// normalised before parsing; for example "12,5" gives 12.5.
							multiplicador = Double.parseDouble(presenter.getQtdPorEmbalagem().replace(',', '.'));
						} else {
							// With no per-package quantity, package counts cannot be entered and
							// the multiplier is zero.
							qtdEmbalagemInput.setEnabled(false);
							multiplicador = 0.0;
						}

						if (DocumentUtils.getDouble(qtdUnitaria) > 0) {
							quantidade.setText(String.format("%.2f", DocumentUtils.getDouble(qtdUnitaria)));
						}
						else if (DocumentUtils.getDouble(qtdUnitaria).equals(0.0)) {
							// With no unit count, quantity comes from packages times the
							// multiplier. For example, 2 packages × 12.5 gives "25.00". This
							// depends on the per-package label being above zero; otherwise
							// quantity is cleared.
							quantidade.setText((DocumentUtils.getDouble(qtdEmbalagem) > 0) ? String.format("%.2f", DocumentUtils.getDouble(qtdEmbalagemInput) * multiplicador) : "");
						}
						else if (DocumentUtils.getDouble(qtdEmbalagem) > 0) {
							quantidade.setText(String.format("%.2f", DocumentUtils.getDouble(qtdEmbalagemInput) * multiplicador));
						}

						// Package price follows unit price times the multiplier, for example 4.00
						// × 12 = 48.00.
						valorCaixa.setText(String.format("%.2f", DocumentUtils.getDouble(valorUnitario) * multiplicador));
					}

					// The tiered discount depends on the quantity just derived. Its field is
					// enabled only when a positive tier applies.
					Double desc2 = presenter.getDescontoEscalonadoMaximo(DocumentUtils.getDouble(quantidade));
					descontoEscalonado.setText(String.format("%.2f", desc2));
					descontoEscalonado.setEnabled(desc2 > 0);
					recalcularDesconto();
				}
				else if (view.getId() == R.id.edtValorUnitario && presenter.usaEmbalagem()) {
					// A unit price change under packaging only needs the package price refreshed
					// here; totals follow below.
					multiplicador = (!StringUtils.isNullOrEmpty(presenter.getQtdPorEmbalagem())) ? Double.parseDouble(presenter.getQtdPorEmbalagem().replace(',', '.')) : 0.0;
					valorCaixa.setText(String.format("%.2f", DocumentUtils.getDouble(valorUnitario) * multiplicador));
				}
				else if (view.getId() == R.id.edtValorCaixa) {
					multiplicador = (!StringUtils.isNullOrEmpty(presenter.getQtdPorEmbalagem())) ? Double.parseDouble(presenter.getQtdPorEmbalagem().replace(',', '.')) : 0.0;

				}
				else if (view.getId() == R.id.edtDescPerc) {
					recalcularDesconto();
				}
				else if (view.getId() == R.id.edtDesconto) {
					// Converts a value discount into a percentage of the gross amount. For
					// example, quantity 10 at 5.00 gives 50.00, so a discount of 5.00 shows as
					// 10.00. With a zero gross it shows zero instead of dividing.
					Double tot1 = DocumentUtils.getDouble(quantidade) * DocumentUtils.getDouble(valorUnitario);
					if (tot1 > 0) {
						descPerc.setText(StringUtils.formatDecimal(DocumentUtils.getDouble(desconto) * 100 / tot1, 2));
					}
					else {
						descPerc.setText(StringUtils.formatDecimal(0D, 2));
					}
				}

				// Net amount is gross minus both discounts. For example, 50.00 − 5.00 − 0.00 =
				// 45.00. The ST value is computed from this net and added to give the total.
				Double desc1 = DocumentUtils.getDouble(quantidade) * DocumentUtils.getDouble(valorUnitario) -
						DocumentUtils.getDouble(desconto) - DocumentUtils.getDouble(descontoEscalonado);
				valorSt.setText(String.format("%.2f", presenter.calcularValorSt(desc1)));
				Double aux = desc1 + presenter.calcularValorSt(desc1);
				valorTotal.setText(String.format("%.2f", aux));

				// Uses the total just written, so this must stay after valorTotal is set.
				valorUnitarioReal.setText(String.format("%.3f", calcularValorUnitarioReal()));

				// Flex commission is recomputed only when the presenter uses flex. It uses
				// quantity, unit price and the combined discounts.
				if(!presenter.isSemFlex()) {
					Double quantidade = DocumentUtils.getDouble(ProdutoPedidoActivity.this.quantidade);
					Double descontos = DocumentUtils.getDouble(ProdutoPedidoActivity.this.desconto) +
							DocumentUtils.getDouble(descontoEscalonado);

					// PEGA O VALOR DOS DESCONTOS E FORÇA A SER ZERO QUANDO NEGATIVO
					descontos = descontos < 0 ? 0D : descontos;

					Double valorUnitario = DocumentUtils.getDouble(ProdutoPedidoActivity.this.valorUnitario);
					// A positive result is labelled as an increase and anything else as a
					// discount; both branches show the same formatted number.
					Double aux2 = FlexUtil.calculateFlexCommission(presenter.getVendedor(), presenter.getProduto(), quantidade,
							valorUnitario, descontos, presenter.getIdTabelaPreco());
					// Also overwritten by setDescontoFlex, so getDescontoFlex returns
					// whichever ran last.
					descontoFormatado = String.format("%.2f", aux2);

					if(aux2 > 0) {
						descacreFlex.setText("ACRÉSCIMO");
						descontoFlex.setText(String.format("%.2f", aux2));
					}
					else {
						descacreFlex.setText("DESCONTO");
						descontoFlex.setText(String.format("%.2f", aux2));
					}
				}
			}
			finally {
				atualizando = Boolean.FALSE;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@SuppressLint("DefaultLocale")
		private void recalcularDesconto() {
			Double tot1 = DocumentUtils.getDouble(quantidade) * DocumentUtils.getDouble(valorUnitario);
			// Turns the percentage into a value over the gross amount. For example, 10% of 50.00
			// gives "5.00". Writing desconto here does not re-run its watcher, because atualizando
			// is already set.
			desconto.setText(String.format("%.2f", tot1 * (DocumentUtils.getDouble(descPerc) / 100)));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.add) {
			// Saving without grades: the presenter may save directly or request the grade screen
			// via abrirGrade.
			presenter.salvar(true, null);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void mostrarFlex(boolean visible) {
		layoutFlex.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void mostrarErro() {
		DialogUtil.showToast(this, "Algo deu errado");
	}

	@Override
	public void finalizarComSucesso() {
		// getCallingActivity is non-null only when this screen was started for a result. Otherwise
		// it just closes without returning data.
		if(getCallingActivity() != null) {
			DialogUtil.showToast(this, "Produto incluído no pedido com sucesso");

			Intent intent = new Intent();
			// The caller reads the saved line under "pp" and the seller under "vendedor".
			intent.putExtra("pp", Parcels.wrap(presenter.getProdutoSalvo()));
			intent.putExtra("vendedor", Parcels.wrap(presenter.getVendedor()));

			// New lines return RESULT_OK and edited lines RESULT_PARTIAL, letting the caller tell
			// insertion from update.
			if(presenter.isInclusao()) {
				setResult(RESULT_OK, intent);
			}
			else {
				setResult(RESULT_PARTIAL, intent);
			}
		}


		hideKeyboard();
		finish();
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void setTipoFlex(String scriptcalcflex){

		flexLabel.setText(scriptcalcflex);
	}

	@Override
	public void mostrarErro(String message) {
		DialogUtil.showToast(this, message);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void setValorFlex(Double vFlex) {
		// Kept formatted so getValorFlex can hand the same text to the presenter.
		precoFormatado = StringUtils.formatDecimal(vFlex, 2);
		valorFlex.setText(precoFormatado);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void setDescontoFlex(Double dFlex) {
		// Always labels the value as a discount, whatever its sign, unlike the watcher's flex
		// branch.
		descontoFormatado =  StringUtils.formatDecimal(dFlex, 2);
		descacreFlex.setText("DESCONTO");
		descontoFlex.setText(descontoFormatado);
	}

	@Override
	public void preencherProduto(PedidoProduto produto) {
		descricao.setText(produto.getDescricao());

		// Sets package and unit counts first. Their watcher derives quantity, which the explicit
		// quantity setText below then overrides with the stored value.
		if (presenter.usaEmbalagem()) {
			qtdEmbalagemInput.setText(String.valueOf(produto.getQtdEmbalagem()));
			qtdUnitaria.setText(String.valueOf(produto.getQtdUnitaria()));
			if (DocumentUtils.getDouble(qtdUnitaria) > 0.0) {
				qtdUnitaria.requestFocus();
			}
			else {
				qtdEmbalagemInput.requestFocus();
			}
		}

		// Each setText below fires its watcher, so totals, ST and flex are recomputed as the
		// fields fill in.
		quantidade.setText(String.valueOf(produto.getQuantidade()));
		valorUnitario.setText(String.valueOf(produto.getValorUnitario()));
		valorUnitarioReal.setText(String.format("%.3f", calcularValorUnitarioReal()));
		valorTotal.setText(String.valueOf(produto.getValorUnitario() * produto.getQuantidade()));
		valorSt.setText(String.valueOf(presenter.calcularValorSt(produto.getValorUnitario() * produto.getQuantidade())));
		desconto.setText(produto.getValorDesconto() != null ? String.valueOf(produto.getValorDesconto()) : "");
		descontoEscalonado.setText(StringUtils.formatDecimal(produto.getDescontoEscalonado(), 2));
		descrComplementarInput.setText(produto.getDescricaoComplementar());

		// The percentage is written with the guard raised. Its watcher would otherwise recompute
		// the value discount from the percentage and replace the stored discount.
		atualizando = Boolean.TRUE;
		try {
			descPerc.setText(produto.getPercDesconto() != null ? String.valueOf(produto.getPercDesconto()) : "");
		}
		finally {
			atualizando = Boolean.FALSE;
		}
	}


	@Override
	public void abrirGrade(PedidoProduto produto, List<PedidoProduto> grades, Double quantidadeTotal) {
		// Sends the line, its grade entries and the total quantity to the grade screen. The answer
		// comes back through onActivityResult.
		Intent intent = new android.content.Intent(this, ProdutoPedidoGradeActivity.class);
		intent.putExtra("pp", Parcels.wrap(produto));
		intent.putExtra("list", Parcels.wrap(grades));
		intent.putExtra("quantidadeTotal", quantidadeTotal);
		startActivityForResult(intent, REQUEST_GRADE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == REQUEST_GRADE) {
			if (resultCode == RESULT_OK) {
				// Only a confirmed grade screen saves; the grades come back under "grades" and are
				// passed to salvar instead of null.
				List<PedidoProdutoGradeVO> listGrades = Parcels.unwrap(intent.getParcelableExtra("grades"));
				presenter.salvar(false, listGrades);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Drops the presenter reference. Watchers and callbacks read presenter, so they must not
		// run after this point.
		presenter = null;

		super.onDestroy();
	}

	/**
	 * Effective unit price after discounts and ST: total divided by quantity, for example 47.25 /
	 * 10 = 4.725. Without a positive quantity, it falls back to the typed unit price.
	 */
	private double calcularValorUnitarioReal() {
		if (DocumentUtils.getDouble(quantidade) > 0) {
			return DocumentUtils.getDouble(valorTotal)/ DocumentUtils.getDouble(quantidade);
		}

		return DocumentUtils.getDouble(valorUnitario);
	}

	@Override
	public Double getQuantidade() {
		return DocumentUtils.getDouble(quantidade);
	}

	@Override
	public Double getQtdUnitaria() {
		return DocumentUtils.getDouble(qtdUnitaria);
	}

	@Override
	public Double getQtdEmbalagem() {
		return DocumentUtils.getDouble(qtdEmbalagemInput);
	}

	@Override
	public Double getValorUnitario() {
		return DocumentUtils.getDouble(valorUnitario);
	}

	@Override
	public Double getDesconto() {
		return DocumentUtils.getDouble(desconto);
	}

	@Override
	public Double getDescPerc() {
		return DocumentUtils.getDouble(descPerc);
	}

	@Override
	public Double getValorTotal() {
		return DocumentUtils.getDouble(valorTotal);
	}

	/**
	 * Reads the stock figure from its display label, not from an input.
	 */
	@Override
	public Double getEstoque() {
		return DocumentUtils.getDouble(estoque);
	}

	@Override
	public Double getDescontoEscalonado() {
		return DocumentUtils.getDouble(descontoEscalonado);
	}

	@Override
	public String getValorFlex() {
		return precoFormatado;
	}

	@Override
	public String getDescontoFlex() {
		// Returns whichever flex discount was written last, by the watcher or by setDescontoFlex;
		// null if neither has run.
		return descontoFormatado;
	}

	@Override
	public String getDescrComplementar() {
		return descrComplementarInput.getText().toString();
	}
}
