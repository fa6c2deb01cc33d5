package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import evlarix.unipluspos.CacheTemporario;
import evlarix.unipluspos.ContaMesaStatusPos;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;
import evdemex.helper.ContaClienteLocker;

public class NaturezaOperacaoTB extends Tabela
{
	
	@Override
	protected void adicionaColunaListener()
	{
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			@Override
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				SqlNativo sqlNativo = new SqlNativo(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
			}
		});
		
		addColunaListener("", new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			@Override
			public void afterAction(Coluna column, int tipoAcao)
			{
				SGBDManager.getInstance().dropView(TomadorModerna.IiIIiiiiiiIiiI(""));
			}
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.copiaDadosColunaTabela(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""),
							EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
							CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.copiaDadosColunaTabela(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 
							ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
							AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.copiaDadosColunaTabela(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
							CompraCresceVendas.IiIIiiiiiiIiiI(""),
							AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
				}
			};
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					if (SGBDManager.getInstance().existeColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")))
					{
						SqlNativo.executaComandoSql(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
					}
					if (SGBDManager.getInstance().existeColuna(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")))
					{
						SqlNativo.executaComandoSql(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
					}
				}
			};
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.copiaDadosColunaTabela(CacheTemporario.IiIIiiiiiiIiiI(""), 
							PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
							CacheTemporario.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.copiaDadosColunaTabela(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 
							BaixaPorComprovante.IiIIiiiiiiIiiI(""),
							LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.copiaDadosColunaTabela(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
							ContaClienteLocker.IiIIiiiiiiIiiI(""),
							ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.copiaDadosColunaTabela(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), 
							ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
							ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.copiaDadosColunaTabela(GoWebPdvRequests.IiIIiiiiiiIiiI(""), 
							ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
							GoWebPdvRequests.IiIIiiiiiiIiiI(""));
	
					SqlNativo.executaComandoSql(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.executaComandoSql(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
				}
			}
		});

		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}

			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					SqlNativo.executaComandoSql(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				}
			}
		});
		
		addColunaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}

			public void afterAction(Coluna coluna, int tipoAcao)
			{
				if (tipoAcao == 0)
				{
					NaturezaOperacaoCommonRN.getInstance().atualizarNaturezasOperacaoParaImpostoAproximado();
				}
			}
		});
		
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{
			public void beforeAction(Coluna coluna, int tipoAcao)
			{
			}
	
			@Override
			public void afterAction(Coluna coluna, int tipoAcao)
			{
				SqlNativo sqlNativo = new SqlNativo(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
			}
		});
	}
}
