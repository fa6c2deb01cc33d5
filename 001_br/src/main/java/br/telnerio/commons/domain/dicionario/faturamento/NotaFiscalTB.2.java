package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AtualizaArquivosXmlNotaFiscal;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;
import evdemex.processa.ProcessaSangriaSuprimento;

public class NotaFiscalTB extends Tabela {
    @Override
    protected void adicionaColunaListener() {

        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), new AtualizaArquivosXmlNotaFiscal());

        ColunaListener columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                SqlNativo.copiaDadosColunaTabela(InformacaoProtocolo.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), columnListener);


        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                SqlNativo.copiaDadosColunaTabela(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
                        TipoDocumentoREST.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);


        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                SqlNativo.copiaDadosColunaTabela(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
                        InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), columnListener);


        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }

            @Override
            public void afterAction(Coluna coluna, int tipo) {
                SqlNativo.copiaDadosColunaTabela(IdentificacaoCFE.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""),
                        IdentificacaoCFE.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);


        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }

            @Override
            public void afterAction(Coluna coluna, int tipo) {
                SqlNativo.copiaDadosColunaTabela(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                        TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), columnListener);

        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {

            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                SqlNativo.executaComandoSql(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);

        // Este listener substitui o da coluna em vez de ser acrescentado
        Coluna coluna = getColuna(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {

            }

            @Override
            public void afterAction(Coluna coluna, int tipo) {
                SqlNativo sql = new SqlNativo(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
                sql.setString(1, ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL.getId());
                sql.executaUpdate();
                sql.close();
            }
        };
        coluna.setListener(columnListener);

        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {

            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                SGBDManager sgbdManager = SGBDManager.getInstance();
                if (sgbdManager.existeColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""))) {
                    SqlNativo.executaComandoSql(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
                    SqlNativo.executaComandoSql(OrderDetails.IiIIiiiiiiIiiI(""));
                }
            }
        };
        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);

        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {

            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                SqlNativo.executaComandoSql(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
                SqlNativo.executaComandoSql(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), columnListener);


		// Ajusta as notas de transferencia de filial para entidade
		columnListener = new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int tipo) {

			}

			@Override
			public void afterAction(Coluna coluna, int tipo) throws UnicoMensagemUsuarioException {
				NotaFiscalCommonRN.getInstance().ajustarNotasTransferenciaDeFilialParaEntidade(null);
			}
		};
		addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);
    }

}
