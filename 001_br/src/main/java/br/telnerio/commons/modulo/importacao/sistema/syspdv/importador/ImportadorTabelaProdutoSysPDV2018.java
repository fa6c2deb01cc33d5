/*
 * Converts one row of the SysPDV 2018 product layout into a new TabelaProduto. It follows the same
 * steps as the 2017 mapping and also copies the CEST code. It copies the identifiers, name and
 * unit, splits the tax field into an ICMS code and rate, and rounds the price to two decimals and
 * the costs and tax rates to four. Every flag field is set to zero. The row class and the query
 * text come from the other overrides, and the query is built by the inherited getSelectPorArquivo.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.importador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaProdutoBase;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela.TabelaProdutoSysPDV2018;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;

import unico.importacao.TabelaProduto;

public class ImportadorTabelaProdutoSysPDV2018 extends ImportadorTabelaProdutoBase<TabelaProdutoSysPDV2018> {

    @Override
    public Class<TabelaProdutoSysPDV2018> getClasseLayoutTabela() {
        return TabelaProdutoSysPDV2018.class;
    }

    @Override
    public TabelaProduto getRetorno(TabelaProdutoSysPDV2018 tabela) throws UnicoMensagemUsuarioException {
        TabelaProduto produto = new TabelaProduto();

        produto.setCodigo(tabela.getCodigo());
        produto.setEan(tabela.getCodigoBarras());
        // After NFD splits composed characters into a base character plus combining marks, every
        // match of the pattern returned by ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI is deleted.
        produto.setNome(Normalizer.normalize(tabela.getDescricao(), Normalizer.Form.NFD).replaceAll(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), ""));
        produto.setUnidadeMedida(tabela.getUnidade());

        // A null or empty tax field leaves the ICMS code and rate unset; otherwise its letters
        // become the code and its digits, read as a BigDecimal, the rate.
        if (!Util.stringNullOrEmpty(tabela.getTributacao())) {
            String tributacaoIcms = Util.apenasLetras(tabela.getTributacao());
            BigDecimal aliquotaIcms = Util.string2BigDecimal(Util.apenasNumeros(tabela.getTributacao()));

            produto.setTributacaoICMS(tributacaoIcms);
            produto.setAliquotaICMS(aliquotaIcms);
        }

        // 5 >> 3 is 0 and 2 & 5 is 0, so informarDimensoes, numeroSerie and pesavel are all 0.
        int informarDimensoes = 5 >> 3;
        int numeroSerie = 5 >> 3;

        int pesavel = 2 & 5;
        // 1 ^ 3 is 2, so the price keeps two decimals, while -(-4) gives the costs and rates four;
        // with HALF_EVEN a price of 2.345 becomes 2.34 and 2.355 becomes 2.36.
        produto.setPreco(tabela.getPreco().setScale(1 ^ 3, RoundingMode.HALF_EVEN));
        produto.setCusto(tabela.getCusto().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setCustoMedioInicial(tabela.getCustoMedio().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setNcm(tabela.getNcm());
        produto.setCest(tabela.getCest());
        produto.setAliquotaIPI(tabela.getPercentualIpi().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setCstPisCofinsEntrada(tabela.getCstPisCofinsEntrada());
        produto.setCstPisCofins(tabela.getCstPisCofinsSaida());
        produto.setAliquotaPisEntrada(tabela.getPercentualPisEntrada().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setAliquotaPis(tabela.getPercentualPisSaida().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setAliquotaCofinsEntrada(tabela.getPercentualCofinsEntrada().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setAliquotaCofins(tabela.getPercentualCofinsSaida().setScale(-(-4), RoundingMode.HALF_EVEN));

        produto.setPesavel(pesavel);
        // Inativo is given numeroSerie, so it is 0 as well.
        produto.setInativo(numeroSerie);
        produto.setNumeroSerie(numeroSerie);
        produto.setInformarDimensoes(informarDimensoes);

        return produto;
    }

    @Override
    protected String getSelectCustomizado() {
        // The query comes from the inherited getSelectPorArquivo, given the string returned by
        // ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI.
        return getSelectPorArquivo(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""));
    }
}
