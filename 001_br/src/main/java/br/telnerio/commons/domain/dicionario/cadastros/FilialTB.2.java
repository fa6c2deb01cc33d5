package br.telnerio.commons.domain.dicionario.cadastros;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;
import br.telnerio.commons.sped.regranegocio.BaseCalculoCreditoRN;

import evdemex.importacao.ImportaAtoCotepe1704_E15;

/**
 * Table definition for filiais: column listeners, table listener and
 * unique key definition.
 */
public class FilialTB extends Tabela {

	 @Override
	protected void adicionaColunaListener() {
		
		
		   addColunaListener(Chave.IiIIiiiiiiIiiI(""),
	                new ColunaListener() {
	            @Override
	            public void beforeAction(Coluna col, int acao) {
	            }

	            @Override
	            public void afterAction(Coluna col, int acao) {
					SqlNativo.executaComandoSql(LancamentoBB.IiIIiiiiiiIiiI(""));
	            }
	        });
		   
		   
			getColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo("")) != null) {
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(2 & 5, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(Chave.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo("")) != null) {
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(2 & 5, PdfParaLeitura.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo("")) != null) {
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(3 & 4, PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(Chave.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo("")) != null) {
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(5 >> 3, TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))) != null) {
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(3 & 4, GoWebHelper.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(Chave.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo(Join.IiIIiiiiiiIiiI(""))) != null) {
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(3 ^ 3, ClienteGfsis.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			
			getColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {
					FilialCommonRN.getInstance().setaHashParaFiliais();
				}
			});
			
			getColuna(Chave.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {
			SqlNativo.executaComandoSql(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
				}
			});
	}
	 
	 @Override
	protected void adicionaTabelaListener() {

		 setTabelaListener(new TabelaListener() {

	            public void beforeAction(final Tabela coluna, final int acao) {
	            }

	            public void afterAction(final Tabela coluna, final int acao) {
	            }

	            public void beforeUpdateAction(final Tabela coluna, final int acao) {

	            }

	            public void afterUpdateAction(final Tabela coluna, final int acao) {
	            }
	        });
	}
	 
	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[] { "" });
	}


}
