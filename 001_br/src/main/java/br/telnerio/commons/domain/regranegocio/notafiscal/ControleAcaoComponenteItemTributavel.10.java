package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

	private void adicionarNumeroItemPedidoCompraProduto(ParametrosNotaFiscalInterface parametrosNotaFiscal) {
		boolean isConsideravenda = parametrosNotaFiscal != null ? parametrosNotaFiscal.isConsideravenda() : false;
		boolean devolucao = parametrosNotaFiscal != null ? parametrosNotaFiscal.isDevolucao() : false;
		
		// propriedade 173 da filial
		boolean propriedadeAtiva = PropriedadeRN.getInstance().getPropriedadeBoolean(this.getFilial(), 173);
		boolean habilitado = (isConsideravenda || devolucao) && propriedadeAtiva;
		boolean obrigatorio = (isConsideravenda || devolucao) && propriedadeAtiva;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.NUMERO_ITEM_PEDIDO_COMPRA, habilitado, obrigatorio, habilitado, false);
	}
	
	private void adicionarPossuiICMSSTNotaOrigem(TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, ItemTributavelInterface itemTributavel) {
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean terceiros = TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissaoNotaFiscal);
		boolean possuiIcmsSt = itemTributavel != null ? !Util.bigDecimalNullOrZero(itemTributavel.getIcmsSubstituicao()) : false;
		boolean habilitado = entrada && terceiros && possuiIcmsSt;
				
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.POSSUI_ICMS_ST_NOTA_ORIGEM, habilitado, habilitado, false);
	}
	
	private void adicionarDrawbackExportacao(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal, Long idNaturezaOperacao) {
		NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		
		boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean exportacao = parametrosNotaFiscal != null ? parametrosNotaFiscal.isExportacao() : false;
		boolean cfopDrawback = UtilNotaFiscal.isCfopDrawback(natureza);
		boolean habilitado = saida && exportacao && cfopDrawback;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.DRAWBACK, habilitado, habilitado, false);
	}
	
	private void adicionarNumeroRegistroExportacao(ParametrosNotaFiscalInterface parametrosNotaFiscal, Long idNaturezaOperacao) {
		NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		
		boolean cfopExportacaoIndireta = UtilNotaFiscal.isCfopExportacaoIndireta(natureza);
		boolean exportacao = parametrosNotaFiscal != null ? (parametrosNotaFiscal.isExportacao() || parametrosNotaFiscal.isImportacao()) : false;
		boolean habilitado = exportacao && cfopExportacaoIndireta;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.NR_REGISTRO_EXPORTACAO, habilitado, habilitado, false);
	}
	
	private void adicionarChaveNfeExportacao(ParametrosNotaFiscalInterface parametrosNotaFiscal, Long idNaturezaOperacao, ItemTributavelInterface itemTributavel) {
	    NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		
		boolean cfopExportacaoIndireta = UtilNotaFiscal.isCfopExportacaoIndireta(natureza);
		boolean exportacao = parametrosNotaFiscal != null ? (parametrosNotaFiscal.isExportacao() || parametrosNotaFiscal.isImportacao()) : false;
		boolean instanceOf = itemTributavel instanceof NotaFiscalItem || itemTributavel instanceof PedidoItem;
		boolean habilitado = exportacao && cfopExportacaoIndireta && instanceOf;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CHAVE_NFE_EXPORTACAO, habilitado, habilitado, false);
	}
	
	private void adicionarValorIcmsDiferencialEntrada(TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, TipoNotaFiscal tipoNotaFiscal, Entidade entidade) {
		boolean terceiros = tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS);
		boolean entrada = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
		Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;
		boolean estadoDiferenteFilial = estado != null && !FechamentoCancelamento.IiIIiiiiiiIiiI("").equals(estado.getCodigo()) && !estado.getCodigo().equals(this.getFilial().getEstado());
		boolean habilitado = terceiros && entrada && estadoDiferenteFilial;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ICMS_DIFERENCIAL_ENTRADA, habilitado, habilitado, false);
	}
	
	private void adicionarAliquotaIcmsDiferencialEntrada(TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, TipoNotaFiscal tipoNotaFiscal, Entidade entidade) {
		boolean terceiros = tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS);
		boolean entrada = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
		Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;
		boolean estadoDiferenteFilial = estado != null && !ConversorGarconREST.IiIIiiiiiiIiiI("").equals(estado.getCodigo()) && !estado.getCodigo().equals(this.getFilial().getEstado());
		boolean habilitado = terceiros && entrada && estadoDiferenteFilial;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_ICMS_DIFERENCIAL_ENTRADA, habilitado, habilitado, false);
	}
	
	private void adicionarObservacaoLancamentoFiscalDiferencialIcms(TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, TipoNotaFiscal tipoNotaFiscal, Entidade entidade) {
		boolean terceiros = tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS);
		boolean entrada = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
		Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;
		boolean estadoDiferenteFilial = estado != null && !FechamentoCancelamento.IiIIiiiiiiIiiI("").equals(estado.getCodigo()) && !estado.getCodigo().equals(this.getFilial().getEstado());
		boolean spedFiscalAtivo = ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL);
		boolean habilitado = terceiros && entrada && estadoDiferenteFilial && spedFiscalAtivo;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.OBSERVACAO_ICMS_DIFERENCIAL_ENTRADA, habilitado, habilitado, false);
	}
	
	private void adicionarAjusteDocumentoFiscalDiferencialIcms(TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, TipoNotaFiscal tipoNotaFiscal, Entidade entidade) {
		boolean terceiros = tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS);
		boolean entrada = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
		
		Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;
		boolean estadoDiferenteFilial = estado != null && !ConversorGarconREST.IiIIiiiiiiIiiI("").equals(estado.getCodigo()) && !estado.getCodigo().equals(this.getFilial().getEstado());
		boolean spedFiscalAtivo = ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL);
		boolean habilitado = terceiros && entrada && estadoDiferenteFilial && spedFiscalAtivo;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.AJUSTE_ICMS_DIFERENCIAL_ENTRADA, habilitado, habilitado, false);
	}
	
	private void adicionarServico() {
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.SERVICO, true, isTransacaoEditavel(), true);
	}
	
	private void adicionarInformacaoAdicionalServico(ItemTributavelInterface itemTributavel) {
		// filial deve considerar o campo de informacao adicional servico nf (propriedade 37), para aparecer o botao
		boolean habilitado = PropriedadeRN.getInstance().getPropriedadeBoolean(this.getFilial(), 37) && this.isTransacaoEditavel();
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.BOTAO_DESCRICAO_ADICIONAL_SERVICO, habilitado, habilitado, habilitado);
		AcaoComponenteItemTributavel acaoDescricaoAdicional = new AcaoComponenteItemTributavel(TipoComponenteItemTributavel.DESCRICAO_ADICIONAL_SERVICO, habilitado, habilitado, habilitado);
		
		int tamanhoMaximo = 500; // default;
		if (itemTributavel instanceof NotaFiscalItem notaFiscalItem) {
			NotaFiscalItemRN notaFiscalItemRN = NotaFiscalItemRN.getInstance();
			int tamMaxInfServicoNfse = notaFiscalItemRN.getTamanhoInformacaoAdicionalServicoNFSe(this.getFilial());
			  
			if (tamMaxInfServicoNfse > 0) {
				tamanhoMaximo = tamMaxInfServicoNfse - notaFiscalItem.getDescricao().length() - 3;
				if (tamanhoMaximo < 0) {
					tamanhoMaximo = 0;
				}
			}
			acaoDescricaoAdicional.setTamanhoMaximoTexto(tamanhoMaximo);
		}
		this.getAcoesServico().add(acaoDescricaoAdicional);
	}	
	
	private void adicionarPrecoUnitarioServico(TipoNotaFiscal tipoNotaFiscal, boolean permiteAlterarPreco, Long idProduto) {
		boolean editavel = true;
		if (!permiteAlterarPreco && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)) {
			editavel = this.getUsuario().getPreferenciaUsuario().isPermiteAlterarPreco();
		}		
		int casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(idProduto);
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.PRECO_SERVICO, true, editavel && this.isTransacaoEditavel(), true, casasDecimais);
	}
	
	private void adicionarQuantidadeServico(Long idUnidadeMedida) {
		int casasDecimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(idUnidadeMedida);
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.QUANTIDADE_SERVICO, true, this.isTransacaoEditavel(), true, casasDecimais);
	}
	
	private void adicionarDescontoServico(Long idServico, Long idNcmServico) {
		// propriedade 194 da filial libera o desconto
		boolean liberaDesconto = PropriedadeRN.getInstance().getPropriedadeBoolean(this.getFilial(), 194) || (Util.longNullOuZero(idServico) && Util.longNullOuZero(idNcmServico));
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.DESCONTO_SERVICO, true, liberaDesconto && this.isTransacaoEditavel(), true);		
	}
	
	private void adicionarTotalServico() {
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.TOTAL_SERVICO, true, false, true);
	}
	
	private void adicionarNaturezaOperacaoServico(boolean ocultar) {
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.NATUREZA_OPERACAO_SERVICO, !ocultar, this.isTransacaoEditavel(), true);
	}
	
	private void adicionarCstPisCofinsServico(TipoNotaFiscal tipoNotaFiscal) {
		boolean spedContribuicoes = isSpedContribuicoes();
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean habilitado = spedContribuicoes && entrada;
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.CST_PIS_COFINS_SERVICO, spedContribuicoes, habilitado, true);
	}
	
	private void adicionarAliquotaPisServico(TipoNotaFiscal tipoNotaFiscal, String codigoCstPisCofins) {
		boolean spedContribuicoes = isSpedContribuicoes();
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, codigoCstPisCofins);
		boolean tributadoIndefinido = (cstPisCofins != null 
				&& cstPisCofins.getTributado() == null); 
		boolean tributado = (cstPisCofins != null 
				&& cstPisCofins.getTributado() != null
				&& cstPisCofins.getTributado().booleanValue());
		
		boolean habilitado = spedContribuicoes && entrada && (tributadoIndefinido || tributado);
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.ALIQUOTA_PIS_SERVICO, spedContribuicoes, habilitado, true);
	}
	
	private void adicionarAliquotaCofinsServico(TipoNotaFiscal tipoNotaFiscal, String codigoCstPisCofins) {
		boolean spedContribuicoes = isSpedContribuicoes();
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, codigoCstPisCofins);
		boolean tributadoIndefinido = (cstPisCofins != null 
				&& cstPisCofins.getTributado() == null); 
		boolean tributado = (cstPisCofins != null 
				&& cstPisCofins.getTributado() != null 
				&& cstPisCofins.getTributado().booleanValue());
		
		boolean habilitado = spedContribuicoes && entrada && (tributadoIndefinido || tributado);
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.ALIQUOTA_COFINS_SERVICO, spedContribuicoes, habilitado, true);
	}
}
