/*
 * Maps one Hiper product record of layout TabelaProdutoHiperV2 onto a new TabelaProduto. It
 * overrides three methods of ImportadorTabelaProdutoBase: getClasseLayoutTabela names the record
 * type, getRetorno copies the fields across, and getSelectCustomizado supplies query text through
 * getSelectPorArquivo. Each getRetorno call stands alone and shares no state with other records.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.importador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaProdutoBase;
import br.telnerio.commons.modulo.importacao.sistema.hiper.tabela.TabelaProdutoHiperV2;

import java.math.BigDecimal;

import unico.importacao.TabelaProduto;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class ImportadorTabelaProdutoHiperV2 extends ImportadorTabelaProdutoBase<TabelaProdutoHiperV2> {

  @Override
  public Class<TabelaProdutoHiperV2> getClasseLayoutTabela() {
    return TabelaProdutoHiperV2.class;
  }

  @Override
  public TabelaProduto getRetorno(TabelaProdutoHiperV2 registro) throws UnicoMensagemUsuarioException {
    final TabelaProduto produto = new TabelaProduto();
    // 3^3 is 0 (any value XOR itself), and 3>>2 shifts binary 11 right two places, also 0; both
    // flags end up 0 for every product.
    final int numeroSerie = 3^3;
    final int informarDimensoes = 3>>2;

    produto.setCodigo(registro.getCodigo());
    produto.setNome(registro.getDescricao());
    produto.setInativo(registro.getAtivo());
    produto.setCest(registro.getCest());
    produto.setNcm(registro.getNcm());
    produto.setEan(registro.getEan());
    // The fallback BigDecimal is parsed from the string NumerosInutilizadosInfisc.IiIIiiiiiiIiiI
    // returns and is built even when a price exists; a non-numeric string throws
    // NumberFormatException and stops this record.
    produto.setPreco(Util.seBigDecimalNullOrZeroEntao(registro.getPrecoVenda(), new BigDecimal(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""))));
    // Cost uses the same helper with a fallback string taken from ExtratoCfeDetalhe instead.
    produto.setCusto(Util.seBigDecimalNullOrZeroEntao(registro.getPrecoCusto(), new BigDecimal(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""))));
    produto.setUnidadeMedida(registro.getUnidade());
    produto.setTributacaoICMS(registro.getTributacaoIcms());
    produto.setSituacaoTributaria(registro.getCstIcms());
    produto.setAliquotaICMS(registro.getAliquotaIcms());
    produto.setPesavel(registro.getPesavel());
    produto.setNomeGrupoProduto(registro.getGrupo());
    produto.setLucroBruto(registro.getLucro());
    produto.setOrigem(registro.getOrigem());
    // IPI reuses the fallback source that the sale price uses.
    produto.setAliquotaIPI(Util.seBigDecimalNullOrZeroEntao(registro.getPercentualIpiSaida(), new BigDecimal(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""))));
    // -(-2) and 1^3 on the exit CST both give 2, so entry and exit PIS/COFINS codes reach
    // Util.zeroEsquerda with the same argument.
    produto.setCstPisCofinsEntrada(Util.zeroEsquerda(registro.getCstPisEntrada(), -(-2)));
    produto.setAliquotaPisEntrada(registro.getAliquotaPisEntrada());
    produto.setAliquotaCofinsEntrada(registro.getAliquotaCofinsEntrada());
    produto.setCstPisCofins(Util.zeroEsquerda(registro.getCstPisSaida(), 1^3));
    produto.setAliquotaPis(registro.getAliquotaPisSaida());
    produto.setAliquotaCofins(registro.getAliquotaCofinsSaida());
    // Constants from the top, not record data.
    produto.setNumeroSerie(numeroSerie);
    produto.setInformarDimensoes(informarDimensoes);


    return produto;
  }

  @Override
  protected String getSelectCustomizado() {
    // The query text comes from getSelectPorArquivo, given a string from ExtratoCfeDetalhe.
    return getSelectPorArquivo(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
  }
}
