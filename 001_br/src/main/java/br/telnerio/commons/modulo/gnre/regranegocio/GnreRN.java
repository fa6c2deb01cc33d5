/*
 * Creates, builds and updates GNRE tax guides linked to invoices, and keeps the payable financial
 * document that each guide produces. gerarGnrePorNotaFiscal deletes an invoice's earlier guides
 * and then builds new Gnre records from the active state rules for that invoice. getGuiaGnreV1 and
 * getGuiaGnreV2 turn a stored Gnre into the guide object of the matching layout. The atualizar
 * methods write lot results and per-guide results back onto the persisted records. When a result
 * brings status PROCESSADA_SUCESSO, gerarFinanceiro creates the payable, and excluirFinanceiro
 * reverses it. The payable is linked to the guide by the guide id plus origin type -10, and that
 * pairing must match in every method that uses it.
 */
package br.telnerio.commons.modulo.gnre.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoIdentificacaoContribuinte;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorExigido;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.CampoExtra;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaGnreV1;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.IdContribuinte;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.PeriodoReferencia;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ResultadoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.RetornoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.CampoExtraV2;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.CamposExtras;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.DocumentoOrigem;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.GuiaGnreV2;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Identificacao;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItemGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Referencia;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Valor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.gnre.Gnre;
import br.telnerio.commons.domain.pojo.gnre.GnreCampoAdicional;
import br.telnerio.commons.domain.pojo.gnre.GnreNaturezaOperacaoEstado;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;
import br.telnerio.commons.domain.pojo.gnre.GnreTipoDocumentoOrigem;
import br.telnerio.commons.domain.pojo.gnre.GnreValorCampoAdicional;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.GnreCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.InscricaoEstadualContribuinteSubstitutoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.gnre.dao.GnreDAO;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.anotaai.json.Discount;

/**
 * Business rules for Gnre entities; persistence goes through the GnreDAO given to GnreCommonRN,
 * and lookups of states, revenues, branches and entities go through the pooled singleton instances
 * of the other RN classes.
 */
public class GnreRN extends GnreCommonRN {
	/**
	 * The parent keeps this DAO; getDao below casts it back to GnreDAO so the invoice-specific
	 * queries can be called.
	 */
	public GnreRN() { super(new GnreDAO()); }

	/**
	 * For each guide of the invoice, the record is deleted first and then its payable is reversed,
	 * using the id read from the entity before deletion. With no guides nothing happens; an
	 * exception on one guide stops the loop, so later guides are left untouched.
	 */
	public void excluirPorIdNotaFiscal(Long idNotaFiscal, Sessao sessao) throws UnicoMensagemUsuarioException {
		for(Gnre gnre : getDao().buscarListaPorIdNotaFiscal(idNotaFiscal)) {
			excluir(gnre, sessao);
			excluirFinanceiro(sessao, gnre.getId());
		}
	}

	/**
	 * Plain delegation to the DAO; gerarGnrePorNotaFiscal, atualizarGnresAoTransmitirNfe and
	 * isPermiteExcluir rely on it to find every guide of an invoice.
	 */
	public List<Gnre> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
		return getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
	}

	/**
	 * Cancels the single guide that buscarPorIdNotaFiscal returns; when the invoice has none,
	 * cancelarGnre gets null and does nothing.
	 */
	public void cancelarPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		cancelarGnre(sessao, getDao().buscarPorIdNotaFiscal(idNotaFiscal), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Cancelling keeps the record with status CANCELADO instead of deleting it, then reverses its
	 * payable. isPermiteExcluir later refuses invoice deletion because of this status.
	 */
	public void cancelarGnre(Sessao sessao, Gnre gnre, String descricao) throws UnicoMensagemUsuarioException {
		if (gnre != null) {
			gnre.setStatus(StatusGnre.CANCELADO);
			gnre.setDescricaoSituacao(descricao);
			alterar(gnre, sessao);
			excluirFinanceiro(sessao, gnre.getId());
		}
	}

	/**
	 * Montar GuiaGnre V1
	 * @param gnre
	 * @return GuiaGnre
	 * @throws UnicoMensagemUsuarioException
	 */
	public GuiaGnre getGuiaGnreV1(Gnre gnre) throws UnicoMensagemUsuarioException {
		// A null guide stops the build with a user message instead of failing deep inside the
		// field mapping.
		if(gnre == null) {
			throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
		}

		GuiaGnreV1 guiaGnre = new GuiaGnreV1();
		// The stored Gnre id goes out as the guide identifier, so returned guides can be matched
		// back to their records.
		guiaGnre.setIdentificadorGuia(gnre.getId());

		// The destination state's code fills the favoured UF; when the state is not found the
		// field is left unset.
		Estado estadoDestino = EstadoRN.getInstance().buscarPorId(gnre.getIdEstado());
		if(estadoDestino != null) {
			guiaGnre.setUfFavorecida(estadoDestino.getCodigo());
		}

		// The looked-up revenue record only drives which optional sections are sent (emitter,
		// reference period, parcel), and its flags are read directly below, so the id must
		// resolve. The revenue code itself comes from the TipoReceita enum held on the gnre.
		GnreReceita receita = GnreReceitaRN.getInstance().buscarPorId(gnre.getIdReceita());
		guiaGnre.setReceita(gnre.getReceita().getId());

		// Optional details are copied only when filled; Util.intNullOuZero treats a product of 0
		// the same as no product.
		if(!Util.stringNullOrEmpty(gnre.getDetalhamentoReceita())) {
			guiaGnre.setDetalhamentoReceita(gnre.getDetalhamentoReceita());
		}

		if(!Util.intNullOuZero(gnre.getProduto())) {
			guiaGnre.setProduto(gnre.getProduto());
		}

		// Emitter data is sent only when the branch exists and the revenue requires an emitter.
		Filial filial = FilialRN.getInstance().buscarPorId(gnre.getIdFilial());
		if(filial != null && receita.isExigeContribuinteEmitente()) {
			Estado estadoFilial = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
			// A branch in the same state as the destination that has a registration with digits is
			// identified by that registration alone, with the mask stripped, for example
			// "12.345.678-9" becomes "123456789".
			if(estadoFilial.getCodigo().equals(estadoDestino.getCodigo()) && !Util.stringNullOrEmpty(Util.apenasNumeros(filial.getInscricaoEstadual()))) {
				guiaGnre.setInscricaoEstadualEmitente(Util.apenasNumeros(filial.getInscricaoEstadual()));
			} else {
				// Otherwise the branch is identified by a substitute taxpayer registration held
				// for the pair of branch and destination state, when one exists.
				InscricaoEstadualContribuinteSubstituto inscricaoEstadualContribuinteSubstituto = InscricaoEstadualContribuinteSubstitutoRN.getInstance().buscaPorFilialEstado(filial.getId(), gnre.getIdEstado());
				if(inscricaoEstadualContribuinteSubstituto != null){
					guiaGnre.setInscricaoEstadualEmitente(Util.apenasNumeros(inscricaoEstadualContribuinteSubstituto.getInscricaoEstadual()));
				}else{
					guiaGnre.setTipoIdentificacaoEmitente(TipoIdentificacaoContribuinte.CNPJ);
					// IdContribuinte takes the CNPJ as its first argument and the CPF as its
					// second; the destination CPF case below passes null first.
					guiaGnre.setIdContribuinteEmitente(new IdContribuinte(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()),null));
					guiaGnre.setRazaoSocialEmitente(Util.removerAcentos(filial.getRazaoSocialCompleta()));
					if(!Util.stringNullOrEmpty(filial.getEndereco()))
						guiaGnre.setEnderecoEmitente(filial.getEndereco());

					Cidade cidadeFilial = CidadeRN.getInstance().buscarPorId(filial.getIdCidade());
					if(cidadeFilial != null) {
						// The municipality is sent without the state digits of the IBGE code, as
						// getCodigoIBGESemEstado returns it.
						guiaGnre.setMunicipioEmitente(getCodigoIBGESemEstado(cidadeFilial.getCodigoIBGE()));
					}

					Estado estadoFilialEndereco = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
					if(estadoFilialEndereco != null) {
						guiaGnre.setUfEnderecoEmitente(estadoFilialEndereco.getCodigo());
					}
					guiaGnre.setCepEmitente(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCep()));
					guiaGnre.setTelefoneEmitente(Util.apenasNumeros(filial.getTelefone()));
				}
			}
		}

		// The origin document is sent only when the guide has a type and
		// resolverValorDocumentoOrigem finds a non-empty value for it; otherwise both fields are
		// left out.
		if(!Util.stringNullOrEmpty(gnre.getTipoDocumentoOrigem())) {
			String valorDocumento = resolverValorDocumentoOrigem(gnre);
			if(!Util.stringNullOrEmpty(valorDocumento)) {
				guiaGnre.setTipoDocumentoOrigem(gnre.getTipoDocumentoOrigem());
				guiaGnre.setDocumentoOrigem(valorDocumento);
			}
		}

		// The amount goes either to the principal or to the total field, depending on what the
		// revenue requires; any other tipoValor leaves both empty.
		if(TipoValorExigido.VALOR_PRINCIPAL.equals(gnre.getTipoValor())) {
			guiaGnre.setValorPrincipal(gnre.getValor());
		} else if(TipoValorExigido.VALOR_TOTAL.equals(gnre.getTipoValor())){
			guiaGnre.setValorTotal(gnre.getValor());
		}

		if(!Util.stringNullOrEmpty(gnre.getConvenio())) {
			guiaGnre.setConvenio(gnre.getConvenio());
		}

		if(gnre.getVencimento() != null) {
			guiaGnre.setVencimento(gnre.getVencimento());
		}

		// The destination comes from the entity stored on the guide; gerarGnrePorNotaFiscal sets
		// it only when the revenue requires a destination.
		Entidade enti = EntidadeRN.getInstance().buscarPorId(gnre.getIdContribuinteDestinatario());
		if(enti != null) {
			// A destination registered in the UF is identified by its registration alone.
			// Otherwise individuals get CPF and name, every other person type gets CNPJ and
			// company name, and both get the municipality from the entity's address.
			if(gnre.isDestinatarioInscritoUf()) {
				guiaGnre.setInscricaoEstadualDestinatario(Util.apenasNumeros(enti.getInscricaoEstadual()));
			} else {
				if(enti.getTipoPessoa().equals(TipoPessoa.FISICA)) {
					guiaGnre.setTipoIdentificacaoDestinatario(TipoIdentificacaoContribuinte.CPF);
					guiaGnre.setIdContribuinteDestinatario(new IdContribuinte(null, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(enti.getCnpjCpf())));
					guiaGnre.setRazaoSocialDestinatario(Util.removerAcentos(enti.getNome()).trim());
				} else {
					guiaGnre.setTipoIdentificacaoDestinatario(TipoIdentificacaoContribuinte.CNPJ);
					guiaGnre.setIdContribuinteDestinatario(new IdContribuinte(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(enti.getCnpjCpf()), null));
					guiaGnre.setRazaoSocialDestinatario(Util.removerAcentos(enti.getRazaoSocial()).trim());
				}

				Cidade cidadeEnti = CidadeRN.getInstance().buscarPorId(enti.getEndereco().getIdCidade());
				if(cidadeEnti != null) {
					guiaGnre.setMunicipioDestinatario(getCodigoIBGESemEstado(cidadeEnti.getCodigoIBGE()));
				}
			}
		}

		if(gnre.getPagamento() != null) {
			guiaGnre.setPagamento(gnre.getPagamento());
		}

		// The reference block is sent when the revenue requires either a period or a parcel.
		// Inside it, the parcel appears only when required and non-zero, and year and month come
		// from periodoApuracao, which generation sets to the first day of the invoice's emission
		// month.
		if(receita.isExigePeriodoReferencia() || receita.isExigeParcela()) {
			PeriodoReferencia periodoReferencia = new PeriodoReferencia();
			if(gnre.getTipoPeriodoApuracao() != null) {
				periodoReferencia.setPeriodo(gnre.getTipoPeriodoApuracao().getId());
			}
			if(receita.isExigeParcela() && !Util.intNullOuZero(gnre.getParcela())) {
				periodoReferencia.setParcela(gnre.getParcela());
			}
			if(gnre.getPeriodoApuracao() != null) {
				periodoReferencia.setAno(gnre.getPeriodoApuracao().getYear());
				periodoReferencia.setMes(gnre.getPeriodoApuracao().getMonthValue());
			}
			guiaGnre.setPeriodoReferencia(periodoReferencia);
		}

		// Additional fields with a blank value are skipped, so only filled extras reach the guide;
		// an all-blank list adds nothing.
		if(!Util.listNullOrEmpty(gnre.getCamposAdicionais())) {
			for(GnreValorCampoAdicional gnreVlrCmpAdcn : gnre.getCamposAdicionais()) {
				if(Util.stringNullOrEmpty(gnreVlrCmpAdcn.getValor())) {
					continue;
				}
				CampoExtra campoExtra = new CampoExtra();
				campoExtra.setCodigo(gnreVlrCmpAdcn.getCodigo());
				campoExtra.setTipo(gnreVlrCmpAdcn.getTipo());
				campoExtra.setValor(gnreVlrCmpAdcn.getValor());
				guiaGnre.addCampoExtra(campoExtra);
			}
		}

		return guiaGnre;
	}

	/**
	 * Montar GuiaGnre V2
	 * @param gnre
	 * @return GuiaGnre
	 * @throws UnicoMensagemUsuarioException
	 */
	public GuiaGnre getGuiaGnreV2(Gnre gnre) throws UnicoMensagemUsuarioException {
		// Same null guard as in V1.
		if(gnre == null) {
			throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
		}

		GuiaGnreV2 guiaGnre = new GuiaGnreV2();
		// Every V2 guide built here carries the fixed type 0.
		guiaGnre.setTipoGnre(0);
		// V2 reads the destination state's code directly, so the guide's state id must resolve
		// before the build.
		Estado estadoDestino = EstadoRN.getInstance().buscarPorId(gnre.getIdEstado());
		guiaGnre.setUfFavorecida(estadoDestino.getCodigo());
		GnreReceita receita = GnreReceitaRN.getInstance().buscarPorId(gnre.getIdReceita());
		// A missing revenue record stops the build, and the message includes the destination
		// state's code.
		if(receita == null) {
			throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + estadoDestino.getCodigo() + Discount.IiIIiiiiiiIiiI(""));
		}

		Filial filial = FilialRN.getInstance().buscarPorId(gnre.getIdFilial());
		// V2 picks the emitter registration the same way as V1, but it also always sends the CPF
		// or CNPJ and the address data, where V1 sends them only when no registration is found.
		if(filial != null && receita.isExigeContribuinteEmitente()) {
			Contribuinte contribuinteEmitente = new Contribuinte();
			Identificacao identificacao = new Identificacao();
			Estado estadoFilial = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
			if(estadoFilial.getCodigo().equals(estadoDestino.getCodigo()) && !Util.stringNullOrEmpty(Util.apenasNumeros(filial.getInscricaoEstadual()))) {
				identificacao.setIE(Util.apenasNumeros(filial.getInscricaoEstadual()));
			} else {
				InscricaoEstadualContribuinteSubstituto inscricaoEstadualContribuinteSubstituto = InscricaoEstadualContribuinteSubstitutoRN.getInstance().buscaPorFilialEstado(filial.getId(), gnre.getIdEstado());
				if(inscricaoEstadualContribuinteSubstituto != null) {
					identificacao.setIE(Util.apenasNumeros(inscricaoEstadualContribuinteSubstituto.getInscricaoEstadual()));
				}
			}
			// The document number is read from getCnpj for both person types: legal persons get
			// the alphanumeric clean-up, and individuals keep digits only as CPF.
			if(TipoPessoa.JURIDICA.equals(filial.getTipoPessoa())) {
				identificacao.setCNPJ(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
			} else if(TipoPessoa.FISICA.equals(filial.getTipoPessoa())){
				identificacao.setCPF(Util.apenasNumeros(filial.getCnpj()));
			}
			contribuinteEmitente.setIdentificacao(identificacao);

			contribuinteEmitente.setRazaoSocial(Util.removerAcentos(filial.getRazaoSocialCompleta()));
			contribuinteEmitente.setEndereco(Util.removerAcentos(filial.getEndereco()));
			contribuinteEmitente.setCep(Util.apenasNumeros(filial.getCep()));
			contribuinteEmitente.setTelefone(Util.apenasNumeros(filial.getTelefone()));
			Cidade cidadeFilial = CidadeRN.getInstance().buscarPorId(filial.getIdCidade());
			if(cidadeFilial != null) {
				contribuinteEmitente.setMunicipio(getCodigoIBGESemEstado(cidadeFilial.getCodigoIBGE()));
			}
			Estado estadoFilialEndereco = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
			if(estadoFilialEndereco != null) {
				contribuinteEmitente.setUf(estadoFilialEndereco.getCodigo());
			}
			guiaGnre.setContribuinteEmitente(contribuinteEmitente);
		}

		// Each V2 guide built here holds exactly one item, which carries the revenue, document,
		// reference, values, destination and extras.
		ItensGNRE 	itensGnre = new ItensGNRE();
		ItemGnre 	itemGnre = new ItemGnre();
		if(gnre.getReceita() != null) {
			itemGnre.setReceita(gnre.getReceita().getId());
		}

		if(!Util.stringNullOrEmpty(gnre.getDetalhamentoReceita())) {
			itemGnre.setDetalhamentoReceita(gnre.getDetalhamentoReceita());
		}

		if(!Util.stringNullOrEmpty(gnre.getTipoDocumentoOrigem())) {
			String valorDocumento = resolverValorDocumentoOrigem(gnre);
			if(!Util.stringNullOrEmpty(valorDocumento)) {
				DocumentoOrigem documentoOrigem = new DocumentoOrigem();
				documentoOrigem.setTipo(gnre.getTipoDocumentoOrigem());
				documentoOrigem.setValor(valorDocumento);
				itemGnre.setDocumentoOrigem(documentoOrigem);
			}
		}

		// V2 takes the product and other numeric codes as strings, so they are converted here,
		// unlike V1.
		if(!Util.intNullOuZero(gnre.getProduto())) {
			itemGnre.setProduto(gnre.getProduto().toString());
		}

		// Unlike V1, the parcel is always present: it holds an empty string when not required or
		// zero. The month is padded to two digits, so month 3 becomes "03", and the year is
		// written out as digits.
		if(receita.isExigePeriodoReferencia() || receita.isExigeParcela()) {
			Referencia referencia = new Referencia();
			if(gnre.getTipoPeriodoApuracao() != null) {
				referencia.setPeriodo(gnre.getTipoPeriodoApuracao().getId().toString());
			}
			if(receita.isExigeParcela() && !Util.intNullOuZero(gnre.getParcela())) {
				referencia.setParcela(gnre.getParcela().toString());
			} else {
				referencia.setParcela("");
			}
			if(gnre.getPeriodoApuracao() != null) {
				referencia.setAno(Integer.toString(gnre.getPeriodoApuracao().getYear()));
				referencia.setMes(Util.zeroEsquerda(gnre.getPeriodoApuracao().getMonthValue(), 2));
			}
			itemGnre.setReferencia(referencia);
		}

		// The due date is set on the item, not on the guide.
		if(gnre.getVencimento() != null) {
			itemGnre.setDataVencimento(gnre.getVencimento());
		}

		if(gnre.getVencimento() != null) {
			itemGnre.setDataVencimento(gnre.getVencimento());
		}

		// The item lists up to two amounts: the main value typed by the TipoValorExigido code, and
		// the FECP amount when it is non-zero. For example, a value of 100.00 with FECP 2.00 gives
		// two entries.
		List<Valor> listaValores = new ArrayList<>();
		if(gnre.getTipoValor() != null) {
			Valor valor = new Valor();
			valor.setTipo(gnre.getTipoValor().getCodigoTipo());
			valor.setValor(gnre.getValor());
			listaValores.add(valor);
		}
		if(!Util.bigDecimalNullOrZero(gnre.getValorFecp())) {
			Valor valor = new Valor();
			valor.setTipo("");
			valor.setValor(gnre.getValorFecp());
			listaValores.add(valor);
		}
		// An empty list leaves valores unset instead of sending an empty collection.
		if(!listaValores.isEmpty()) {
			itemGnre.setValores(listaValores);
		}

		if(!Util.stringNullOrEmpty(gnre.getConvenio())) {
			itemGnre.setConvenio(gnre.getConvenio());
		}

		// In V2 only individuals and legal persons get an identifier and a name. Any other person
		// type that is not registered in the UF gets only the municipality.
		Entidade enti = EntidadeRN.getInstance().buscarPorId(gnre.getIdContribuinteDestinatario());
		if(enti != null) {
			Contribuinte destinatario = new Contribuinte();
			Identificacao identificacao = new Identificacao();
			if(gnre.isDestinatarioInscritoUf()) {
				identificacao.setIE(Util.apenasNumeros(enti.getInscricaoEstadual()));
			} else {
				if(enti.getTipoPessoa().equals(TipoPessoa.FISICA)) {
					identificacao.setCPF(Util.apenasNumeros(enti.getCnpjCpf()));
					destinatario.setRazaoSocial(Util.removerAcentos(enti.getNome()).trim());
				} else if(enti.getTipoPessoa().equals(TipoPessoa.JURIDICA)) {
					identificacao.setCNPJ(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(enti.getCnpjCpf()));
					destinatario.setRazaoSocial(Util.removerAcentos(enti.getRazaoSocial()).trim());
				}
				Cidade cidadeEnti = CidadeRN.getInstance().buscarPorId(enti.getEndereco().getIdCidade());
				if(cidadeEnti != null) {
					destinatario.setMunicipio(getCodigoIBGESemEstado(cidadeEnti.getCodigoIBGE()));
				}
			}
			destinatario.setIdentificacao(identificacao);
			itemGnre.setContribuinteDestinatario(destinatario);
		}

		// Extras are attached only when at least one non-blank value survives the filter, so a
		// list made of blank values sends no block.
		if(!Util.listNullOrEmpty(gnre.getCamposAdicionais())) {
			CamposExtras camposExtras = new CamposExtras();
			for(GnreValorCampoAdicional gnreVlrCmpAdcn : gnre.getCamposAdicionais()) {
				if(Util.stringNullOrEmpty(gnreVlrCmpAdcn.getValor())) {
					continue;
				}
				CampoExtraV2 campoExtra = new CampoExtraV2();
				campoExtra.setCodigo(gnreVlrCmpAdcn.getCodigo().toString());
				campoExtra.setValor(gnreVlrCmpAdcn.getValor());
				camposExtras.addCampoExtra(campoExtra);
			}
			if(!Util.listNullOrEmpty(camposExtras.getCampoExtra())) {
				itemGnre.setCamposExtras(camposExtras);
			}
		}

		// The single item is wrapped in the items container, which is placed on the guide.
		itensGnre.addItens(itemGnre);
		guiaGnre.setItensGNRE(itensGnre);

		// In V2 the payment date sits on the guide, while the due date sits on the item.
		if(gnre.getPagamento() != null) {
			guiaGnre.setDataPagamento(gnre.getPagamento());
		}

		// The guide total is the main value plus FECP, for example 100.00 plus 2.00 gives 102.00.
		// It is set only when that sum is non-zero, and it reads both amounts as present.
		BigDecimal valorTotalGnre = gnre.getValor().add(gnre.getValorFecp());
		if(!Util.bigDecimalNullOrZero(valorTotalGnre)) {
			guiaGnre.setValorGNRE(valorTotalGnre);
		}

		// V2 carries the identifier as text.
		guiaGnre.setIdentificadorGuia(gnre.getId().toString());

		return guiaGnre;
	}

	/**
	 * Returns true when at least one guide was saved. Rules that are skipped, or that produce a
	 * zero value, do not count.
	 */
	public boolean gerarGnrePorNotaFiscal(NotaFiscal notaFiscal, Sessao sessao) throws UnicoMensagemUsuarioException {
		boolean gerou = false;

		// Earlier guides of the invoice and their payables are removed first, so regenerating does
		// not leave duplicates.
		excluirPorIdNotaFiscal(notaFiscal.getId(), sessao);

		// Rules are selected for this invoice with the session branch's state as the origin state.
		List<GnreNaturezaOperacaoEstado> listaGnreNtrzOprc = GnreNaturezaOperacaoEstadoRN.getInstance().buscarListaAtivaPorNotaFiscal(notaFiscal, sessao.getFilial().getIdEstado());
		for(GnreNaturezaOperacaoEstado gnreNaturezaOperacaoEstado : listaGnreNtrzOprc) {
			// A rule whose state no longer resolves is skipped without error.
			Estado estado = EstadoRN.getInstance().buscarPorId(gnreNaturezaOperacaoEstado.getIdEstado());
			if(estado == null) {
				continue;
			}
			Gnre gnre = new Gnre();
			gnre.setIdFilial(notaFiscal.getIdFilial());
			gnre.setIdEstado(gnreNaturezaOperacaoEstado.getIdEstado());
			gnre.setStatus(StatusGnre.NORMAL);
			gnre.setIdNotaFiscal(notaFiscal.getId());
			// The document id starts as the invoice id; resolverValorDocumentoOrigem uses it when
			// no document number is set.
			gnre.setIdDocumento(notaFiscal.getId());
			gnre.setData(DataHoraFactory.getData());

			// When the state does not require a revenue, the guide is saved with only the base
			// fields above and no value. The same happens when the revenue record is missing.
			if(estado.isExigeReceita()) {
				// A rule without a revenue code in a state that requires one aborts the whole
				// generation with a message naming the state. Guides deleted above and guides
				// saved in earlier turns of the loop are not restored here.
				if(Util.intNullOuZero(gnreNaturezaOperacaoEstado.getReceita())) {
					throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI("") + estado.getCodigo() + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
				}
				gnre.setIdReceita(gnreNaturezaOperacaoEstado.getIdReceita());
				// EnumUtils.getPorId maps the rule's numeric revenue code to the TipoReceita sent
				// as the revenue code in both layouts.
				gnre.setReceita(EnumUtils.getPorId(TipoReceita.class, gnreNaturezaOperacaoEstado.getReceita()));

				GnreReceita gnreReceita = GnreReceitaRN.getInstance().buscarPorId(gnreNaturezaOperacaoEstado.getIdReceita());
				if(gnreReceita != null) {

					// Each detail the revenue requires must be present on the rule, otherwise
					// generation stops with a message built around the revenue's description.
					if(gnreReceita.isExigeDetalhamentoReceita()) {
						if(Util.stringNullOrEmpty(gnreNaturezaOperacaoEstado.getDetalhamentoReceita())) {
							throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + gnreReceita.getDescricao() + Discount.IiIIiiiiiiIiiI(""));
						}
						gnre.setDetalhamentoReceita(gnreNaturezaOperacaoEstado.getDetalhamentoReceita());
					}

					if(gnreReceita.isExigeProduto()) {
						if(Util.intNullOuZero(gnreNaturezaOperacaoEstado.getProduto())) {
							throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI("") + gnreReceita.getDescricao() + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
						}
						gnre.setProduto(gnreNaturezaOperacaoEstado.getProduto());
					}

					if(gnreReceita.isExigeDocumentoOrigem()) {
						if(Util.stringNullOrEmpty(gnreNaturezaOperacaoEstado.getTipoDocumentoOrigem())) {
							throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + gnreReceita.getDescricao() + Discount.IiIIiiiiiiIiiI(""));
						}
						gnre.setTipoDocumentoOrigem(gnreNaturezaOperacaoEstado.getTipoDocumentoOrigem());

						// Based on texts found in the lowercased description of the document type,
						// the document number becomes either the invoice number or the NF-e access
						// key. When neither matches, the number stays unset and the guide falls
						// back to a lookup by document id.
						GnreTipoDocumentoOrigem gnreTipoDocumentoOrigem = GnreTipoDocumentoOrigemRN.getInstance().buscarPorId(gnreNaturezaOperacaoEstado.getIdTipoDocumentoOrigem());
						if(gnreTipoDocumentoOrigem != null) {
							String descricaoDocumento = gnreTipoDocumentoOrigem.getDescricao().toLowerCase();
							if(descricaoDocumento.contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""))) {
								gnre.setIdDocumento(notaFiscal.getId());
								gnre.setNumeroDocumento(notaFiscal.getNumeroNotaFiscal());
							} else if(descricaoDocumento.contains(Discount.IiIIiiiiiiIiiI("")) && descricaoDocumento.contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""))) {
								gnre.setNumeroDocumento(notaFiscal.getChaveNfe());
							}
						}
					}

					if(gnreReceita.isExigePeriodoApuracao()) {
						if(gnreNaturezaOperacaoEstado.getPeriodoApuracao() == null) {
							throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + gnreReceita.getDescricao() + Discount.IiIIiiiiiiIiiI(""));
						}
						gnre.setTipoPeriodoApuracao(gnreNaturezaOperacaoEstado.getPeriodoApuracao());
					}

					//O campo periodoApuracao precisa sempre assumir o valor 01/MMyyyy
					gnre.setPeriodoApuracao(DataHoraFactory.of(notaFiscal.getEmissao().getYear(), notaFiscal.getEmissao().getMonthValue(), 1));
					// The parcel is always 1 for generated guides, and the period holds day 1 of
					// the emission month whether or not the revenue requires a period.
					gnre.setParcela(1);

					// How the amount is derived depends on the rule's TipoValorGnre. For example,
					// TOTAL_BRUTO_NOTA with products 1000 and services 200 gives 1200, and
					// ICMSST_FCPST with ST 150 and FCP-ST 15 gives 165.
					gnre.setTipoValor(gnreReceita.getValorExigido());
					if(TipoValorGnre.TOTAL_NOTA.equals(gnreNaturezaOperacaoEstado.getTipoValorGnre())) {
						gnre.setValor(notaFiscal.getValorTotalNota());
					} else if(TipoValorGnre.TOTAL_BRUTO_NOTA.equals(gnreNaturezaOperacaoEstado.getTipoValorGnre())) {
						gnre.setValor(notaFiscal.getTotalProduto().add(notaFiscal.getTotalServicos()));
					} else if(TipoValorGnre.ICMSST.equals(gnreNaturezaOperacaoEstado.getTipoValorGnre())) {
						gnre.setValor(calcularValorIcmsST(notaFiscal));
					} else if(TipoValorGnre.ICMSST_NAO_DESTACADO_ORIGEM.equals(gnreNaturezaOperacaoEstado.getTipoValorGnre())) {
						gnre.setValor(calcularValorIcmsSTNaoDestacadoOrigem(notaFiscal));
					} else if(TipoValorGnre.ICMS_UF_ORIGEM.equals(gnreNaturezaOperacaoEstado.getTipoValorGnre())) {
						gnre.setValor(notaFiscal.getIcmsRemetente());
					} else if(TipoValorGnre.ICMS_UF_DESTINO.equals(gnreNaturezaOperacaoEstado.getTipoValorGnre())) {
						gnre.setValor(notaFiscal.getIcmsDestino());
					} else if(TipoValorGnre.FCP.equals(gnreNaturezaOperacaoEstado.getTipoValorGnre())) {
						gnre.setValor(notaFiscal.getIcmsFundoPobreza());
					} else if(TipoValorGnre.ICMSST_FCPST.equals(gnreNaturezaOperacaoEstado.getTipoValorGnre())) {
						gnre.setValor(calcularValorIcmsST(notaFiscal).add(notaFiscal.getIcmsFundoPobrezaST()));
					} else if(TipoValorGnre.ICMS_UF_DESTINO_FCP.equals(gnreNaturezaOperacaoEstado.getTipoValorGnre())) {
						gnre.setValor(notaFiscal.getIcmsDestino().add(notaFiscal.getIcmsFundoPobreza()));
					}
					// A null or zero amount skips the guide entirely, before it is saved; a
					// TipoValorGnre that matches no branch above leaves the value null and is
					// skipped the same way.
					if(Util.bigDecimalNullOrZero(gnre.getValor())) {
						continue;
					}

					// The destination is flagged as registered in the UF when its registration has
					// any digits, which makes both guide builders send the registration instead of
					// CPF or CNPJ.
					if(gnreReceita.isExigeContribuinteDestinatario()) {
						Entidade entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
						if(entidade != null) {
							gnre.setIdContribuinteDestinatario(notaFiscal.getIdEntidade());
							gnre.setDestinatarioInscritoUf(!Util.stringNullOrEmpty(Util.apenasNumeros(entidade.getInscricaoEstadual())));
						}
					}

					// The agreement comes from the destination state's record; a required but
					// empty agreement aborts generation.
					if(gnreReceita.isExigeConvenio()) {
						if(Util.stringNullOrEmpty(estado.getConvenio())) {
							throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI("") + estado.getCodigo() + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
						}
						gnre.setConvenio(estado.getConvenio());
					}

					// The due date is the emission date plus the branch's GNRE day count, so with
					// 30 days it falls 30 days after emission. The payment date below uses the
					// same day count.
					if(gnreReceita.isExigeDataVencimento()) {
						gnre.setVencimento(notaFiscal.getEmissao().plusDays(sessao.getFilial().getParametroGNRE().getDiasVencimentoGnre().intValue()));
					}

					if(gnreReceita.isExigeDataPagamento()) {
						gnre.setPagamento(notaFiscal.getEmissao().plusDays(sessao.getFilial().getParametroGNRE().getDiasVencimentoGnre().intValue()));
					}
				}
			}

			// The guide is saved only after every check above has passed.
			incluir(gnre, sessao);
			gerou = true;
		}

		return gerou;
	}

	/**
	 * After the NF-e is transmitted its access key is known, so it is written into the matching
	 * additional fields and into the document number of each guide of the invoice.
	 */
	public void atualizarGnresAoTransmitirNfe(Sessao sessao, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		List<Gnre> listaGnres = buscarListaPorIdNotaFiscal(notaFiscal.getId());
		for(Gnre gnre : listaGnres) {
			boolean alterar = false;
			GnreReceita gnreReceita = GnreReceitaRN.getInstance().buscarPorId(gnre.getIdReceita());
			if(gnreReceita != null) {
				List<GnreCampoAdicional> camposAdicionais = GnreCampoAdicionalRN.getInstance().buscarListaPorIdReceita(gnreReceita.getId());
				if(!Util.listNullOrEmpty(camposAdicionais)) {
					List<GnreValorCampoAdicional> novosCamposAdicionais = new ArrayList<>();
					for(GnreCampoAdicional campoAdicional : camposAdicionais) {
						// Titles are lowercased and stripped of accents before matching, so
						// differences in case or accents in the registered titles do not matter; a
						// null title becomes empty and matches nothing.
						String tituloCampoAdicional = campoAdicional.getTitulo() != null
								? Util.removerAcentos(campoAdicional.getTitulo().toLowerCase()).replace("", "") : "";
						if(tituloCampoAdicional.contains(Discount.IiIIiiiiiiIiiI("")) && tituloCampoAdicional.contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""))) {
							// A field is added only when its code is not already on the guide; a
							// guide with no fields accepts every matching definition.
							if(Util.listNullOrEmpty(gnre.getCamposAdicionais())
									||  gnre.getCamposAdicionais().stream().noneMatch(r -> r.getCodigo().equals(campoAdicional.getCodigo()))) {
								GnreValorCampoAdicional gnreValorCampoAdicional = new GnreValorCampoAdicional();
								gnreValorCampoAdicional.setIdGnre(gnre.getId());
								gnreValorCampoAdicional.setCodigo(campoAdicional.getCodigo());
								gnreValorCampoAdicional.setTipo(campoAdicional.getTipo());
								gnreValorCampoAdicional.setValor(notaFiscal.getChaveNfe());
								novosCamposAdicionais.add(gnreValorCampoAdicional);
							}
						}
					}
					if(!novosCamposAdicionais.isEmpty()) {
						alterar = true;
						// The guide's list is replaced by the new entries only; fields already
						// present are not copied into it.
						gnre.setCamposAdicionais(novosCamposAdicionais);
					}
				}

				// The document type is found by the guide's type code together with the revenue.
				// When its description matches, the document number becomes the NF-e access key.
				GnreTipoDocumentoOrigem gnreTipoDocumentoOrigem = GnreTipoDocumentoOrigemRN.getInstance().buscarPorCodigoIdReceita(gnre.getTipoDocumentoOrigem(), gnreReceita.getId());
				if(gnreTipoDocumentoOrigem != null) {
					String descricaoDocumento = gnreTipoDocumentoOrigem.getDescricao().toLowerCase();
					if(descricaoDocumento.contains(Discount.IiIIiiiiiiIiiI(""))
							&& (descricaoDocumento.contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) || descricaoDocumento.contains(Discount.IiIIiiiiiiIiiI("")))) {
						gnre.setNumeroDocumento(notaFiscal.getChaveNfe());
						alterar = true;
					}
				}

				// The guide is saved only when a field or the document number changed, so
				// unaffected guides are not rewritten.
				if(alterar) {
					alterar(gnre, sessao);
				}
			}
		}
	}

	/**
	 * For outgoing invoices and invoices the company issues itself, the ST amount is the invoice
	 * header's ST. In the other cases it is the sum of item ST, leaving out items flagged as
	 * having no ST in the origin invoice and items with zero ST. For example, items with 10, 0,
	 * and 5 flagged give 10.
	 */
	private BigDecimal calcularValorIcmsST(NotaFiscal notaFiscal) {
		BigDecimal icmsST = BigDecimal.ZERO;
		if(notaFiscal.isNotaSaida() || notaFiscal.isEmissaoPropria()) {
			return notaFiscal.getIcmsSubstituicao();
		} else {
			icmsST = notaFiscal.getNotaFiscalItens().stream().filter(item -> {
				return !(item.isNaoPossuiICMSSTNotaOrigem() || Util.bigDecimalNullOrZero(item.getIcmsSubstituicao()));
			}).map(NotaFiscalItem::getIcmsSubstituicao).reduce(BigDecimal.ZERO, BigDecimal::add);
		}
		return icmsST;
	}

	/**
	 * Counts only items flagged as having no ST in the origin invoice and that carry non-zero ST,
	 * and only for incoming invoices issued by third parties. For example, items with 10, 0, and 5
	 * flagged give 5. In every other case it returns zero.
	 */
	private BigDecimal calcularValorIcmsSTNaoDestacadoOrigem(NotaFiscal notaFiscal) {
		BigDecimal icmsSTNaoDestacadoOrigem = BigDecimal.ZERO;
		if(notaFiscal.isNotaEntrada() && notaFiscal.isEmissaoTerceiros()) {
			icmsSTNaoDestacadoOrigem = notaFiscal.getNotaFiscalItens().stream().filter(item -> {
				return item.isNaoPossuiICMSSTNotaOrigem() && !Util.bigDecimalNullOrZero(item.getIcmsSubstituicao());
			}).map(NotaFiscalItem::getIcmsSubstituicao).reduce(BigDecimal.ZERO, BigDecimal::add);
		}
		return icmsSTNaoDestacadoOrigem;
	}

	/**
	 * Drops the first two digits, the state part of a seven-digit IBGE code, so 1234567 becomes
	 * "34567". The code must be non-null and have at least two digits.
	 */
	private String getCodigoIBGESemEstado(Long codigoIbge) {
		return Long.toString(codigoIbge).substring(2);
	}

	/**
	 * A stored document number wins. Otherwise the document id, or the invoice id when the
	 * document id is null or zero, is used to read a value from the invoice. It returns null when
	 * neither id is set or the lookup finds nothing, and the guide builders then leave the origin
	 * document out.
	 */
	public String resolverValorDocumentoOrigem(Gnre gnre) {
		if(!Util.stringNullOrEmpty(gnre.getNumeroDocumento())) {
			return gnre.getNumeroDocumento();
		} else {
			Long idDocumento = Util.longNullOuZero(gnre.getIdDocumento()) ? gnre.getIdNotaFiscal() : gnre.getIdDocumento();
			if(!Util.longNullOuZero(idDocumento)) {
				Object object = NotaFiscalRN.getInstance().buscarValorPorID(idDocumento, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
				if(object != null) {
					return object.toString();
				}
			}
		}

		return null;
	}

	/**
	 * The pooled instance is the one used internally for saves in the methods below.
	 */
	public static GnreRN getInstance() { return (GnreRN) PoolRegraNegocio.getInstance().getRegraNegocio(GnreRN.class); }

	/**
	 * Gerar o financeiro do gnre
	 * @param gnre
	 * @param sessao
	 * @throws UnicoMensagemUsuarioException
	 */
	public void gerarFinanceiro(Gnre gnre, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The event's own amount is zero; the real amount goes on the FinanceiroDado attached
		// below. The origin id is the guide id, and origin type -10 must match what
		// excluirFinanceiro and isPermiteExcluir search for.
		EventoFinanceiro eventoFinanceiro = new EventoFinanceiro(
				DataHoraFactory.getDataHora(), 										// Data e hora
				DataHoraFactory.getData(),											// Data
				"",																	// Observacao
				Integer.valueOf(-10),												// Para informar o numero
				BigDecimal.ZERO,													// Valor
				null,																// Numero
				"",																	// Tipo de pagamento
				gnre.getId(),														// idOrigem
				sessao.getUsuario().getId(),										// idusuario
				TipoFinanceiro.PAGAR.getId(),										// Tipo contabil
				TipoEventoFinanceiro.CADASTRO.getId());								// Tipo de evento financeiro

		// The document type comes from the branch's GNRE parameters; without it, the else branch
		// at the end rejects the operation.
		TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(sessao.getFilial().getParametroGNRE().getIdTipoDocumentoFinanceiroGnre());
		if(tipoDocumentoFinanceiro != null) {
			Estado estadoGnre = EstadoRN.getInstance().buscarPorId(gnre.getIdEstado());

			// The payable's creditor is the entity linked to the guide's state, so a state without
			// an entity stops the operation with a message naming the state.
			if(Util.longNullOuZero(estadoGnre.getIdEntidade())) {
				throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + estadoGnre.getCodigo() + Discount.IiIIiiiiiiIiiI(""));
			}

			FinanceiroDado financeiroDado = new FinanceiroDado();
			financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
			financeiroDado.setParcela(1);
			financeiroDado.setIdOrigem(gnre.getId());
			financeiroDado.setIdFilial(gnre.getIdFilial());
			financeiroDado.setIdEntidade(estadoGnre.getIdEntidade());
			financeiroDado.setTipo(TipoFinanceiro.PAGAR.getId());
			financeiroDado.setTipoOrigem(-10);
			// The document is the control number returned for the guide when non-zero, otherwise
			// the guide id; for example control 0 and id 57 give "57".
			financeiroDado.setDocumento(!Util.longNullOuZero(gnre.getNumeroControle()) ? "" + gnre.getNumeroControle() : "" + gnre.getId());
			financeiroDado.setEmissao(DataHoraFactory.getData());
			financeiroDado.setEntrada(DataHoraFactory.getData());
			financeiroDado.setRegistro(DataHoraFactory.getDataHora());

			// The due date falls back from the due date to the payment date, then to the guide
			// date.
			LocalDate dataVencimento = gnre.getVencimento();
			if(dataVencimento == null) {
				dataVencimento = gnre.getPagamento();
			}
			if(dataVencimento == null) {
				dataVencimento = gnre.getData();
			}

			financeiroDado.setVencimento(dataVencimento);
			// The payable amount is the main value plus FECP, the same sum V2 sends as the guide
			// total.
			financeiroDado.setValor(gnre.getValor().add(gnre.getValorFecp()));
			financeiroDado.setHistorico(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + gnre.getId());
			financeiroDado.setTipoDocumento(tipoDocumentoFinanceiro);
			financeiroDado.setIdUsuario(sessao.getUsuario().getId());
			financeiroDado.setCodigoBarras(gnre.getCodigoBarras());
			financeiroDado.setIdCodigoContabil(sessao.getFilial().getParametroGNRE().getIdPlanoContasGnre());
			eventoFinanceiro.addListaDestinos(financeiroDado);
			eventoFinanceiro.setIdEntidade(estadoGnre.getIdEntidade());
			EventoFinanceiroRN.getInstance().grava(eventoFinanceiro, false, sessao);
		} else {
			throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Stamps the environment and layout version on every guide in the list and saves each one.
	 */
	public void atualizarDadosListaGnre(TipoAmbiente ambiente, VersaoGnre versao, List<Gnre> listaNota, Sessao sessao) throws UnicoMensagemUsuarioException {
		for(Gnre gnre : listaNota) {
			gnre.setTipoAmbiente(ambiente);
			gnre.setVersao(versao);
			alterar(gnre, sessao);
		}
	}

	/**
	 * A lot with a receipt marks each guide LOTE_PROCESSADO and stores the receipt number; without
	 * a receipt each guide gets ERRO_TRANSMISSAO_LOTE. Both branches read the reception status, so
	 * it must be present.
	 */
	public void atualizarListaGnreComRetornoLote(RetornoLote r, List<Gnre> listaGnre, Sessao sessao) throws UnicoMensagemUsuarioException {
		if(r.getRecibo() != null) {
			for (Gnre g : listaGnre) {
				g.setCodigoRecepcaoLote(r.getSituacaoRecepcao().getCodigo());
				g.setDescricaoRecepcaoLote(r.getSituacaoRecepcao().getDescricao());
				g.setReciboTransmissao(r.getRecibo().getNumero());
				g.setStatus(StatusGnre.LOTE_PROCESSADO);
				g.setDescricaoSituacao(r.getSituacaoRecepcao().getDescricao());
				getInstance().alterar(g, sessao);
			}
		} else {
			for (int i = 0; i < listaGnre.size(); i++){
				Gnre gnre = listaGnre.get(i);
				gnre.setStatus(StatusGnre.ERRO_TRANSMISSAO_LOTE);
				gnre.setCodigoRecepcaoLote(r.getSituacaoRecepcao().getCodigo());
				gnre.setDescricaoRecepcaoLote(r.getSituacaoRecepcao().getDescricao());
				gnre.setDescricaoSituacao(r.getSituacaoRecepcao().getDescricao());
				getInstance().alterar(gnre, sessao);
			}
		}
	}

	/**
	 * Copies the lot's processing result onto each guide but leaves the guide status unchanged.
	 */
	public void atualizarListaGnreComResultadoLote(ResultadoLote r, List<Gnre> listaGnre, Sessao sessao) throws UnicoMensagemUsuarioException {
		for (Gnre gnre : listaGnre) {
			gnre.setCodigoProcessamentoLote(r.getSituacaoProcessamentoLote().getCodigo());
			gnre.setDescricaoProcessamentoLote(r.getSituacaoProcessamentoLote().getDescricao());
			gnre.setDescricaoSituacao(r.getSituacaoProcessamentoLote().getDescricao());
			getInstance().alterar(gnre, sessao);
		}
	}

	/**
	 * Sets one status and description on every guide and saves each; an empty list does nothing.
	 */
	public void atualizarStatusListaGnre(StatusGnre status, String descricao, List<Gnre> listaGnre, Sessao sessao) throws UnicoMensagemUsuarioException {
		for (Gnre gnre : listaGnre) {
			gnre.setStatus(status);
			gnre.setDescricaoSituacao(descricao);
			getInstance().alterar(gnre, sessao);
		}
	}

	/**
	 * Return fields are set and saved before gerarFinanceiro runs, because it reads the control
	 * number and barcode written here. The description is the guide status text when there are no
	 * rejections, and the rejection text otherwise.
	 */
	public void atualizarGnreV1(String protocoloRecepcao, GnreGuiaProcessado guiaRetorno, Gnre gnre, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		gnre.setLinhaDigitavel(guiaRetorno.getRepresentacaoNumerica());
		gnre.setCodigoBarras(guiaRetorno.getCodigoBarras());
		gnre.setLimitePagamento(guiaRetorno.getDataLimitePagamento());
		gnre.setInformacoesComplementares(guiaRetorno.getInformacoesComplementares());
		gnre.setDescricaoProdutoRetorno(guiaRetorno.getProduto());
		gnre.setNumeroControle(guiaRetorno.getNumeroControle());
		gnre.setReservado(guiaRetorno.getReservado());
		gnre.setAtualizacaoMonetaria(guiaRetorno.getAtualizacaoMonetaria());
		gnre.setJuros(guiaRetorno.getJuros());
		gnre.setMulta(guiaRetorno.getMulta());
		gnre.setGuiaGeradaContingencia(guiaRetorno.isGuiaGeradaEmContigencia());
		gnre.setStatus(guiaRetorno.getSituacaoGuia().getStatusGnre());
		gnre.setDataProcessamentoRetorno(DataHoraFactory.getDataHora());
		gnre.setProtocolo(protocoloRecepcao);
		if(guiaRetorno.getRejeicoes().isEmpty()) {
			gnre.setResultadoProcessamentoLote(guiaRetorno.getSituacaoGuia().getDescricao());
			gnre.setDescricaoSituacao(guiaRetorno.getSituacaoGuia().getDescricao());
		} else {
			gnre.setResultadoProcessamentoLote(guiaRetorno.getTextoRejeicao());
			gnre.setDescricaoSituacao(guiaRetorno.getTextoRejeicao());
		}
		getInstance().alterar(gnre, sessao);
		if(gnre.getStatus().equals(StatusGnre.PROCESSADA_SUCESSO)) {
			gerarFinanceiro(gnre, sessao);
		}
	}

	/**
	 * V2 takes its description from the mapped StatusGnre rather than from the return's own text,
	 * and it stores the PDF on the guide; a success status triggers the payable as in V1.
	 */
	public void atualizarGnreV2(GuiaResultadoProcessamentoLote guiaRetorno, String pdf, Gnre gnre, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		gnre.setLinhaDigitavel(guiaRetorno.getLinhaDigitavel());
		gnre.setCodigoBarras(guiaRetorno.getCodigoBarras());
		gnre.setStatus(guiaRetorno.getSituacaoGuia().getStatusGnre());
		gnre.setGuiaPdf(pdf);
		gnre.setDataProcessamentoRetorno(DataHoraFactory.getDataHora());
		gnre.setDescricaoSituacao(guiaRetorno.getSituacaoGuia().getStatusGnre().getDescricao());
		gnre.setResultadoProcessamentoLote(guiaRetorno.getSituacaoGuia().getStatusGnre().getDescricao());
		getInstance().alterar(gnre, sessao);
		if(gnre.getStatus().equals(StatusGnre.PROCESSADA_SUCESSO)) {
			gerarFinanceiro(gnre, sessao);
		}
	}

	/**
	 * Stops at the first guide that is cancelled, or at the first one whose payable cannot be
	 * reversed, and then returns false. An invoice with no guides, or with guides that have no
	 * payable, may be deleted.
	 */
	public boolean isPermiteExcluir(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		boolean permite = true;
		List<Gnre> lista = getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);
		if(!Util.listNullOrEmpty(lista)) {
			for(Gnre gnre : lista) {
				if(gnre.getStatus().equals(StatusGnre.CANCELADO)) {
					permite = false;
					break;
				}
				EventoFinanceiro financeiro = EventoFinanceiroCommonRN.getInstance().buscarPorIdOrigem(gnre.getId(), -10);
				if(financeiro != null) {
					if(!EventoFinanceiroCommonRN.getInstance().podeEstornarDocumento(financeiro)) {
						permite = false;
						break;
					}
				}
			}
		}

		return permite;
	}

	/**
	 * Fills the date of guides that have none, using the return processing date when set and
	 * otherwise the record's millisecond timestamp; only changed guides are saved.
	 */
	public void atualizarDataGnre(Sessao sessao) throws UnicoMensagemUsuarioException {
		List<Gnre> listaGnre = buscarLista();
		for (Gnre gnre : listaGnre) {
			if(gnre.getData() == null) {
				if(gnre.getDataProcessamentoRetorno() != null) {
					gnre.setData(gnre.getDataProcessamentoRetorno().toLocalDate());
				} else {
					gnre.setData(DataHoraFactory.long2LocalDate(gnre.getCurrentTimeMillis()));
				}
				alterar(gnre, sessao);
			}
		}
	}

	@Override
	public GnreDAO getDao() { return (GnreDAO)super.getDao(); }

	/**
	 * Estorna o documento financeiro gerado pela guia (origem -10), quando existir.
	 */
	public void excluirFinanceiro(Sessao sessao, Long idGnre) throws UnicoMensagemUsuarioException {
		// Uses the same origin type -10 as gerarFinanceiro; when no event exists, nothing happens,
		// so excluirPorIdNotaFiscal and cancelarGnre can call it for guides that never produced a
		// payable.
		EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(idGnre, -10);
		if (evento != null) {
			EventoFinanceiroRN.getInstance().estornaDocumento(evento, sessao);
		}
	}
}
