/*
 * Pricing helpers for products and price-table items: picking the current unit price, deciding
 * whether quantity-tiered discounts apply, and computing that discount. getPrecoAtual returns the
 * promotional price while a promotion is active by date, otherwise the unit price or 0.0.
 * calcularDescontoEscalonado first asks deveEscalonar, which reads the price table's notScalable
 * flag and the product's promo flag, then takes the highest precoEscalonado tier at or below the
 * quantity and turns it into a money amount. Promotion checks compare whole days and treat any
 * parse failure as inactive.
 */
package br.com.brivora.mkmobile.util;

import android.util.Log;

import br.com.brivora.mkmobile.model.dao.PrecoEscalonadoMapper;
import br.com.brivora.mkmobile.model.dao.TabelaPrecoMapper;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.model.domain.PriceTableProduct;
import br.com.brivora.mkmobile.model.domain.PrecoEscalonado;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.util.DateUtils;
import br.com.brivora.util.DoubleUtils;
import br.com.brivora.util.IntegerUtils;
import br.com.brivora.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public final class PrecoUtil
{
	private static String tag = "Preco";

	public static Double getPrecoAtual(Produto produto)
	{
		Double valor = 0.0;
		if (isPromocaoAtiva(produto)) {
			// isPromocaoAtiva only passes with a positive promo price, so this value is never null
			// or zero; a null unit price falls back to 0.0.
			valor = produto.getPrecoPromocional();
		} else {
			if (produto.getValorUnitario() != null)
				valor = produto.getValorUnitario();
		}
		return valor;
	}

	public static Double getPrecoAtual(PriceTableProduct produto)
	{
		Double valor = 0.0;
		if (isPromocaoAtiva(produto))
			valor = produto.promoPrice;
		else if (produto.unitPrice != null)
			valor = produto.unitPrice;

		return valor;
	}

	public static boolean deveEscalonar(Produto produto, Integer idTabelaPreco)
	{
		if (IntegerUtils.isPositive(idTabelaPreco))
		{
			TabelaPrecoMapper repositorioTabelaPreco = new TabelaPrecoMapper();
			PriceTable tabelaPreco = (PriceTable)repositorioTabelaPreco.findById(idTabelaPreco);
			if (tabelaPreco != null)
			{
				// "S" in notScalable turns tiers off; a missing flag or any other value keeps
				// them, and a non-positive id or missing table skips this check.
				String escalonavelTexto = StringUtils.defaultIfEmpty(tabelaPreco.notScalable, "N");
				if (escalonavelTexto.equals("S"))
					return false;
			}
		}

		// An active promotion with naoEscalonadoPromo "S" also turns tiers off; when no promotion
		// is active the flag is ignored.
		if (isPromocaoAtiva(produto))
			if (produto.getNaoEscalonadoPromo() != null)
				if (produto.getNaoEscalonadoPromo().equals("S"))
					return false;

		return true;
	}

	public static Double calcularDescontoEscalonado(Produto produto, Double quantidade, Integer idTabelaPreco)
	{
		BigDecimal desconto = new BigDecimal(0.0);

		if (deveEscalonar(produto, idTabelaPreco))
		{
			PrecoEscalonadoMapper precoEscalonadoRepo = new PrecoEscalonadoMapper();
			// Picks the row with the largest quantity threshold not above the ordered quantity:
			// thresholds 10 and 50 with quantity 30 select the 10 tier, and a quantity under every
			// threshold gives no row and a 0.0 discount.
			PrecoEscalonado precoEscalonado = (PrecoEscalonado) precoEscalonadoRepo
				.findFirst(
					"SELECT * FROM precoEscalonado WHERE idProduto = " + produto.getId() +
					" AND quantidade <= " + String.valueOf(quantidade) +
					" ORDER BY quantidade DESC LIMIT 1");

			if (precoEscalonado != null)
			{
				// A fixed per-unit discount is multiplied by the quantity and rounded to cents: 30
				// × 0.15 = 4.50.
				if (DoubleUtils.isPositive(precoEscalonado.valorDesconto))
					desconto = new BigDecimal(quantidade * precoEscalonado.valorDesconto).setScale(2, RoundingMode.HALF_EVEN);

				// Checked after the fixed value, so when both are set the percentage wins; it
				// applies to the current price including any promotion: 30 units at 2.00 with 5%
				// give 3.00.
				if (DoubleUtils.isPositive(precoEscalonado.percentualDesconto))
					desconto = new BigDecimal(quantidade * getPrecoAtual(produto) * (precoEscalonado.percentualDesconto / 100)).setScale(2, RoundingMode.HALF_EVEN);
			}
		}

		return desconto.doubleValue();
	}

	public static boolean isPromocaoAtiva(Produto produto)
	{
		boolean ativa = false;

		if (DoubleUtils.isPositive(produto.getPrecoPromocional()))
		{
			if (!StringUtils.isNullOrEmpty(produto.getInicioPromocao()))
			{
				if (!StringUtils.isNullOrEmpty(produto.getValidadePromocao()))
				{
					try
					{
						// All three dates are normalized to yyyy-MM-dd so the time of day is
						// ignored and both bounds are inclusive; a promotion starting and ending
						// on the same day is active for that whole day.
						Date today = DateUtils.normalizeDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");

						Date inicioPromocao = DateUtils.normalizeDate(
							DateUtils.parseDate(produto.getInicioPromocao(), "yyyy-MM-dd"), "yyyy-MM-dd");

						Date fimPromocao = DateUtils.normalizeDate(
							DateUtils.parseDate(produto.getValidadePromocao(), "yyyy-MM-dd"), "yyyy-MM-dd");

						ativa = (today.compareTo(inicioPromocao) >= 0 && today.compareTo(fimPromocao) <= 0);
					}
					catch (Exception exception)
					{
						// A start or end date that cannot be parsed is logged and the promotion
						// counts as inactive.
						Log.e(tag, "isPromocaoAtiva", exception);
					}
				}
			}
		}

		return ativa;
	}

	/**
	 * Applies the same positive-price, both-dates and inclusive-day rules as the Produto overload
	 * to promoPrice, promoStart and promoEnd.
	 */
	private static boolean isPromocaoAtiva(PriceTableProduct produto)
	{
		boolean retorno = false;

		if (DoubleUtils.isPositive(produto.promoPrice))
		{
			if (!StringUtils.isNullOrEmpty(produto.promoStart))
			{
				if (!StringUtils.isNullOrEmpty(produto.promoEnd))
				{
					try
					{
						Date hoje, inicio, fim;

						hoje = DateUtils.normalizeDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");

						inicio = DateUtils.normalizeDate(
							DateUtils.parseDate(produto.promoStart, "yyyy-MM-dd"),
							"yyyy-MM-dd");

						fim = DateUtils.normalizeDate(
							DateUtils.parseDate(produto.promoEnd, "yyyy-MM-dd"),
							"yyyy-MM-dd");

						retorno = (hoje.compareTo(inicio) >= 0 && hoje.compareTo(fim) <= 0);
					}
					catch (Exception exception)
					{
						Log.e(tag, "isPromocaoAtiva", exception);
					}
				}
			}
		}

		return retorno;
	}
}
