package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCnpjFabricante;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLDiferencaCadastro;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEan;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanTributavel;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEscala;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNcm;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOrigem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada
{
	private Filial filialNotaFiscal;

	/**
	 * Popula a observacao do detalhe de importacao aceito sem acao sobre o cadastro do produto.
	 */
	private void populaObservacaoSemAcao( DetalheImportacaoXML detalhe )
	{
		if ( detalhe instanceof DetalheImportacaoXMLNcm)
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLCest )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLCnpjFabricante )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEscala )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEanTributavel )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEan )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLOrigem )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLNumeroSerie )
		{
			detalhe.setObservacao( "" );
		}
	}

	/**
	 * Popula a observacao para motivar o motivo de nao ter atualizado o cadastro do produto.
	 */
	private void populaObservacaoDeNaoAtualizar( DetalheImportacaoXMLDiferencaCadastro detalhe )
	{
		if ( detalhe instanceof DetalheImportacaoXMLNcm)
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLCest )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLCnpjFabricante )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEscala )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEanTributavel )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEan )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLOrigem )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEanEmbalagem )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
	}

	/**
	 * Indica, pela propriedade da filial correspondente ao tipo do detalhe, se a acao deve ser replicada para os outros itens.
	 */
	private boolean isReplicarAcao( DetalheImportacaoXML detalhe )
	{
		if ( detalhe instanceof DetalheImportacaoXMLNcm)
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 768 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLCest )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 763 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLCnpjFabricante )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 764 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLEscala )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 767 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLEanTributavel )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 766 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLEan )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 765 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLOrigem )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 769 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLEanEmbalagem )
		{
			return false;
		}
		return false;
	}

	public void confirmaAtualizacaoCadastro( ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLDiferencaCadastro detalhe ) throws UnicoMensagemUsuarioException
	{
		boolean replicarAcao = isReplicarAcao( detalhe );

		boolean replicarValores = false;
		boolean replicarValoresVinculados = false;
		populaObservacaoDeAtualizacao( detalhe );

		if ( detalhe instanceof DetalheImportacaoXMLEanEmbalagem )
		{
			replicarValoresVinculados = true;
		}

		detalhe.setStatus( StatusDetalheItemImportacaoXML.OK );

		getCacheUltimaResolucaoDiferencasPorTipo().put( detalhe.getClass(), detalhe );

		if ( replicarAcao )
		{
			atribuirValoresParaOutrosItens( itemImportadoXML, detalhe, replicarValores, replicarValoresVinculados );
		}
	}

	/**
	 * Aceita a importacao, porém não persiste nenhuma atualização no cadastro do produto.
	 */
	public void confirmaSemAcao( ItemImportadoXML itemImportadoXML, DetalheImportacaoXML detalhe ) throws UnicoMensagemUsuarioException
	{
		boolean replicarAcao = isReplicarAcao( detalhe );
		boolean replicarValores = true;
		boolean replicarValoresVinculados = false;

		populaObservacaoSemAcao( detalhe );

		if ( detalhe instanceof DetalheImportacaoXMLNumeroSerie )
		{
			((DetalheImportacaoXMLNumeroSerie) detalhe).setNumerosSerieNovo( null );
			replicarAcao = true;
			replicarValoresVinculados = true;
		}
		else if ( detalhe instanceof DetalheImportacaoXMLProduto && detalhe.getTipo().equals( TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO ) )
		{
			removerCriticaVariacao( itemImportadoXML );
			removerCriticaProdutoInativo( itemImportadoXML );
			removerCriticaEanDiferente( itemImportadoXML );
			removerCriticaEmbalagem( itemImportadoXML );
			limparCriticasCest( itemImportadoXML );
			limparCriticasNcm( itemImportadoXML );
			limparCriticasEscala( itemImportadoXML );
			limparCriticasCnpjFabricante( itemImportadoXML );
			replicarAcao = true;
			replicarValoresVinculados = true;
		}

		detalhe.setStatus( StatusDetalheItemImportacaoXML.PENDENTE );

		if ( replicarAcao )
		{
			atribuirValoresParaOutrosItens( itemImportadoXML, detalhe, replicarValores, replicarValoresVinculados );
		}
	}

	/**
	 * Confirma a importacao sem atualizar o cadastro do produto.
	 */
	public void confirmaNaoAtualizar( ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLDiferencaCadastro detalhe ) throws UnicoMensagemUsuarioException
	{
		boolean replicarAcao = false;

		populaObservacaoDeNaoAtualizar( detalhe );

		if ( detalhe.getTipo().equals( TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO ) )
		{
			replicarAcao = isReplicarAcao( detalhe );
			detalhe.setStatus( StatusDetalheItemImportacaoXML.OK );

			getCacheUltimaResolucaoDiferencasPorTipo().put( detalhe.getClass(), detalhe );
		}

		boolean replicarValores = false;
		if ( replicarAcao )
		{
			atribuirValoresParaOutrosItens( itemImportadoXML, detalhe, replicarValores, replicarValores );
		}
	}
}
