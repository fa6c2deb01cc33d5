/*
 * Maps each row of a G5 product table onto a TabelaProduto, mostly field by field. It inverts the
 * active flag, picks an IPI rate from two sources, fills fixed defaults for missing prices and
 * passes the CST codes through a helper. The base class reads rows using the class and select
 * given here, then calls getRetorno for each row.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.importador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaProdutoBase;
import br.telnerio.commons.modulo.importacao.sistema.g5.tabela.TabelaProdutoG5;

import java.math.BigDecimal;

import unico.importacao.TabelaProduto;

public class ImportadorTabelaProdutoG5 extends ImportadorTabelaProdutoBase<TabelaProdutoG5> {

    public Class<TabelaProdutoG5> getClasseLayoutTabela() {
        return TabelaProdutoG5.class;
    }

    public TabelaProduto getRetorno(TabelaProdutoG5 registro) throws UnicoMensagemUsuarioException {
        TabelaProduto tabelaProduto = new TabelaProduto();
        tabelaProduto.setCodigo(registro.getCodigo());
        tabelaProduto.setEan(registro.getCodigobarra());
        tabelaProduto.setNome(registro.getDescricao());
        // Only an active value of 1 gives inativo 0; any other number marks the product inactive.
        tabelaProduto.setInativo((registro.getAtivo().intValue() == 1) ? 0 : 1);
        tabelaProduto.setObservacao(registro.getObservacao());
        tabelaProduto.setIat(Util.substringSePossivel(registro.getIat(), 1));
        tabelaProduto.setIppt(Util.substringSePossivel(registro.getIppt(), 1));
        tabelaProduto.setCest(registro.getCest());
        tabelaProduto.setNcm(registro.getNcm());
        // A null or zero sale price or cost is replaced by a fixed default parsed from a constant,
        // while a missing average cost becomes zero.
        tabelaProduto.setPreco(Util.seBigDecimalNullOrZeroEntao(registro.getPrecovenda(), new BigDecimal(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""))));
        tabelaProduto.setCusto(Util.seBigDecimalNullOrZeroEntao(registro.getPrecocusto(), new BigDecimal(TcValores.IiIIiiiiiiIiiI(""))));
        tabelaProduto.setCustoMedioInicial(Util.seBigDecimalNullOrZeroEntao(registro.getPrecocustomedio(), BigDecimal.ZERO));
        tabelaProduto.setUnidadeMedida(registro.getUnidade());
        tabelaProduto.setTributacaoICMS(registro.getCsticms());
        tabelaProduto.setAliquotaICMS(registro.getIcms());
        tabelaProduto.setPesavel(registro.getPesavel());
        tabelaProduto.setPeso(registro.getPesoliquido());
        // The percentage rate wins when it is non-null and non-zero. Otherwise the per-unit IPI
        // value is stored in the same field.
        if (!Util.bigDecimalNullOrZero(registro.getPercentualipisaida())) {
            tabelaProduto.setAliquotaIPI(registro.getPercentualipisaida());
        } else {
            tabelaProduto.setAliquotaIPI(registro.getValorunidadeipisaida());
        }
        // Entry and exit CST codes both go through Util.zeroEsquerda with width 2 before storing.
        tabelaProduto.setCstPisCofinsEntrada(Util.zeroEsquerda(registro.getCstpisentrada(), 2));
        tabelaProduto.setAliquotaPisEntrada(registro.getPisentrada());
        tabelaProduto.setAliquotaCofinsEntrada(registro.getCofinsentrada());
        tabelaProduto.setCstPisCofins(Util.zeroEsquerda(registro.getCstpissaida(), 2));
        tabelaProduto.setAliquotaPis(registro.getPissaida());
        tabelaProduto.setAliquotaCofins(registro.getCofinssaida());
        // Imported products always start with serial numbers and dimension entry switched off.
        tabelaProduto.setNumeroSerie(0);
        tabelaProduto.setInformarDimensoes(0);
        return tabelaProduto;
    }

    @Override
    protected String getSelectCustomizado() {
        // Selects this layout's rows by the file key passed to the base class.
        return super.getSelectPorArquivo(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }
}
