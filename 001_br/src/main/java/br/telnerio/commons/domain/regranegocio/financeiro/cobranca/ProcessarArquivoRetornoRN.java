/*
 * Parses return files uploaded for one checking account with UBoleto, converts every parsed
 * occurrence into an OcorrenciaCobranca and tries to link it to a receivable FinanceiroDado.
 * Control runs from lerArquivosWeb, which resolves the account, bank, wallet and layout, into
 * processaRetornoUBoleto, which builds one ArquivoRetorno per file, and then into
 * processarOcorrencia for each occurrence. Matching first checks for a marketplace transaction,
 * then searches by nosso número, by document number, and by a payment-sequence id, depending on
 * the account's validation type. No state is kept in the class; each occurrence carries its own
 * reconciliation status and message, which later steps check before overwriting.
 */
package br.telnerio.commons.domain.regranegocio.financeiro.cobranca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.StatusConciliacaoRetorno;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoValidacaoArquivoRetorno;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ParametroCobrancaRN;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.unipluspos.ContaMesaStatusPos;

public class ProcessarArquivoRetornoRN extends AbstractRegraNegocioSimplificada {

    /**
     * Returns a new instance on every call; there are no fields, so separate instances behave the
     * same.
     */
    public static ProcessarArquivoRetornoRN getInstance() {
        return new ProcessarArquivoRetornoRN();
    }

    /**
     * Keys of arquivosRetorno are file names and values are raw file bytes; a missing account or
     * bank raises a user-facing exception before any file is read.
     */
    public List<ArquivoRetorno> lerArquivosWeb(Sessao sessao, Map<String, byte[]> arquivosRetorno,
    		Long idContaCorrente) throws UnicoMensagemUsuarioException {

    	ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);
    	if (contaCorrente == null) {
    		throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
    	}

    	Banco banco = BancoRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
    	if (banco == null) {
    		throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
    	}

    	UBoleto uBoleto = null;

    	List<ContaCorrenteCarteira> listaCarteiras = ContaCorrenteCarteiraRN.getInstance().buscarListaPorContaCorrente(contaCorrente.getId(), true);
    	if (!Util.listNullOrEmpty(listaCarteiras)) {
    		// Only the first wallet returned for the account is used to configure the parser,
    		// whatever the number of wallets.
    		uBoleto = new UBoleto(banco.getCodigo(), listaCarteiras.get(0).getCarteira());
    	}

    	// Defaults to CNAB240 and switches to CNAB400 only when the account's configured layout
    	// text contains a fixed marker; an empty layout keeps CNAB240.
    	LayoutArquivo layoutArquivo = LayoutArquivo.CNAB240;
    	if (!Util.stringNullOrEmpty(contaCorrente.getLayoutArquivoRetorno())) {
    		if (contaCorrente.getLayoutArquivoRetorno().contains(Join.IiIIiiiiiiIiiI(""))) {
    			layoutArquivo = LayoutArquivo.CNAB400;
    		}
    	}

    	if (uBoleto != null) {
    		return processaRetornoUBoleto(sessao, contaCorrente, arquivosRetorno, uBoleto, layoutArquivo);
    	}

    	// Without any wallet no parser can be built, so the files are ignored and an empty list is
    	// returned rather than an error.
    	return Collections.emptyList();
    }

    /**
     * Copies the matched document's id, number and payer name onto the occurrence, marks it found,
     * and spreads any excess payment into the occurrence's surcharge fields; a null document only
     * resets the occurrence's document number to fixed text.
     */
    public void atualizaDadosDocumento(FinanceiroDado documento,
    		OcorrenciaCobranca ocorrencia, boolean isHabilitarTaxaCobrancaResumo) {
    	if (documento != null) {
    		// An action already set on the occurrence takes priority over the document's default
    		// action.
    		if (Util.stringNullOrEmpty(ocorrencia.getAcaoProcessamentoRetorno())) {
    			ocorrencia.setAcaoProcessamentoRetorno(documento.getAcaoProcessamentoRetorno());
    		}
    		ocorrencia.setIdFinanceiroDado(documento.getId());
    		ocorrencia.setNumeroDocumento(documento.getDocumento());

    		// A status already set to found keeps its own message; otherwise the message differs
    		// depending on whether the occurrence had been waiting for a choice among several
    		// documents.
    		if (!StatusConciliacaoRetorno.ENCONTRADO.equals(ocorrencia.getStatusConciliacao())) {
    			boolean documentoMultiplo = StatusConciliacaoRetorno.AGUARDANDO_SELECAO.equals(ocorrencia.getStatusConciliacao());
    			registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.ENCONTRADO,
    					documentoMultiplo
    						? ContaMesaStatusPos.IiIIiiiiiiIiiI("") + documento.getDocumento() + Join.IiIIiiiiiiIiiI("")
    						: ContaMesaStatusPos.IiIIiiiiiiIiiI("") + documento.getDocumento() + Join.IiIIiiiiiiIiiI(""));
    		}

    		Entidade entidade = CacheSistema.getInstance().getEntidade(documento.getIdEntidade());
    		if (entidade != null) {
    			// Legal entities show their corporate name when it is filled; every other case
    			// falls back to the plain name.
    			ocorrencia.setNomeSacado(TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())
    					&& !Util.stringNullOrEmpty(entidade.getRazaoSocial())
    					? entidade.getRazaoSocial()
    					: entidade.getNome());
    		}

    		// The adjustment runs only when more was paid than the open balance and the document
    		// is still open; underpaid or settled documents keep the bank's values.
    		if (ocorrencia.getValorPago().compareTo(documento.getSaldo()) > 0) {
    			if (documento.getStatus().equals(StatusFinanceiro.ABERTO.getId())) {
    				ocorrencia.setValorDocumento(documento.getValor());

    				// Example with the fee option off: paid 105, balance 100, interest 2, fine 1,
    				// other surcharges 0 gives 105 − 100 − 2 − 1 − 0 = 2, which is then added to
    				// other surcharges. With the option on, the bank's collection fee is added to
    				// the paid amount first.
    				BigDecimal valorDiferencaJuros = ocorrencia.getValorPago()
    						.add(isHabilitarTaxaCobrancaResumo ? ocorrencia.getValorTaxaCobranca() : BigDecimal.ZERO)
    								.subtract(documento.getSaldo())
    								.subtract(ocorrencia.getValorJurosPago())
    								.subtract(ocorrencia.getValorMultaPaga())
    								.subtract(ocorrencia.getValorOutrosAcrescimos());

    				if (valorDiferencaJuros.compareTo(BigDecimal.ZERO) > 0) {
    					ocorrencia.setValorOutrosAcrescimos(ocorrencia.getValorOutrosAcrescimos().add(valorDiferencaJuros));

    				} else if (valorDiferencaJuros.compareTo(BigDecimal.ZERO) < 0) {
    					// For a negative difference the amount is added to other surcharges when
    					// they compare greater than it, otherwise to interest when interest
    					// compares greater; when neither holds nothing changes.
    					if (ocorrencia.getValorOutrosAcrescimos().compareTo(valorDiferencaJuros) > 0) {
    						ocorrencia.setValorOutrosAcrescimos(ocorrencia.getValorOutrosAcrescimos().add(valorDiferencaJuros));

    					} else if (ocorrencia.getValorJurosPago().compareTo(valorDiferencaJuros) > 0) {
    						ocorrencia.setValorJurosPago(ocorrencia.getValorJurosPago().add(valorDiferencaJuros));
    					}
    				}
    			}
    		}

    	} else {
    		ocorrencia.setNumeroDocumento(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
    	}
    }

    /**
     * Returns true unless the filial's boolean property 982 is on and every occurrence carries an
     * account number; then at least one occurrence must match. Example: configured "0012345"
     * becomes "12345", and an occurrence "00123456" becomes "123456", which starts with it, so the
     * result is true. With the property on and an empty list, noneMatch is true and anyMatch is
     * false, so the result is false.
     */
    private boolean isContaCorrenteCorreta(Sessao sessao, final List<OcorrenciaRetorno> listaRetorno, String numeroConta) {
    	boolean correta = true;

    	// A conta só é validada quando todas as ocorrências informam o número da conta
    	if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 982)
    			&& listaRetorno.stream().noneMatch(o -> {
    				if (o.getNumeroContaCorrente() == null) {
    					return true;
    				}
    				return false;  
    			})) {
    		final String contaComparacao = Util.tiraZerosDaFrente(numeroConta).trim();
    		correta = listaRetorno.stream().anyMatch(conta -> {
    			if (conta.getNumeroContaCorrente() != null) {
    				return Util.tiraZerosDaFrente(conta.getNumeroContaCorrente()).trim().startsWith(contaComparacao);
    			}
    			return false;
    		});
    	}

    	return correta;
    }

    /**
     * The beneficiary is fetched once and reused for every file in the map; each file is parsed on
     * its own from its bytes.
     */
    public List<ArquivoRetorno> processaRetornoUBoleto(Sessao sessao, ContaCorrente contaCorrente,
    													Map<String, byte[]> arquivosRetorno, UBoleto uBoleto, LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException {
    	List<ArquivoRetorno> listaArquivosRetorno = new ArrayList<>(arquivosRetorno.size());

    	Beneficiario beneficiario = CobrancaEscrituralRN.getInstance().getBeneficiario(sessao, contaCorrente);

    	for (Map.Entry<String, byte[]> nomeArquivoConteudoArquivo : arquivosRetorno.entrySet()) {
    		List<OcorrenciaRetorno> listaRetorno = uBoleto.processaRetorno(layoutArquivo, beneficiario, new ByteArrayInputStream(nomeArquivoConteudoArquivo.getValue()));

    		// A single file that fails the account check raises an exception, so files already
    		// built during this call are not returned.
    		if (isContaCorrenteCorreta(sessao, listaRetorno, contaCorrente.getNumeroConta())) {
    			ArquivoRetorno arquivoRetorno = new ArquivoRetorno();

				// The read date and time are taken per file, so files in one call can differ by
				// the time spent processing earlier ones.
				LocalDateTime dataHora = DataHoraFactory.getDataHora();
    			arquivoRetorno.setDataLeitura(dataHora.toLocalDate());
    			arquivoRetorno.setHoraLeitura(Util.formataDataHora(dataHora, Join.IiIIiiiiiiIiiI("")));
    			arquivoRetorno.setNomeArquivo(nomeArquivoConteudoArquivo.getKey());
    			arquivoRetorno.setIdUsuario(sessao.getUsuario().getId());
    			arquivoRetorno.setIdContaCorrente(contaCorrente.getId());
    			arquivoRetorno.setDescricaoContaCorrente(contaCorrente.getDescricao());
    			arquivoRetorno.setLayout(contaCorrente.getLayoutArquivoRetorno());
    			arquivoRetorno.setArquivo(nomeArquivoConteudoArquivo.getValue());
    			arquivoRetorno.setNomeBeneficiario(beneficiario.getNome());
    			arquivoRetorno.setCidadeBeneficiario(beneficiario.getCidade());

    			// Every parsed occurrence is copied field by field before matching, so matching
    			// works only on OcorrenciaCobranca and not on the parser's objects.
    			for (OcorrenciaRetorno ocorrenciaRetorno : listaRetorno) {
    				OcorrenciaCobranca ocorrencia = new OcorrenciaCobranca();
    				ocorrencia.setAgencia(ocorrenciaRetorno.getAgencia());
    				ocorrencia.setBanco(ocorrenciaRetorno.getBanco());
    				ocorrencia.setCarteira(ocorrenciaRetorno.getCarteira());
    				ocorrencia.setCodigoCedente(ocorrenciaRetorno.getCodigoBeneficiario());
    				ocorrencia.setCodigoOcorrencia(ocorrenciaRetorno.getCodigoOcorrencia());
    				ocorrencia.setDataCredito(ocorrenciaRetorno.getDataCredito());
    				ocorrencia.setDataOcorrencia(ocorrenciaRetorno.getDataOcorrencia());
    				ocorrencia.setDataVencimento(ocorrenciaRetorno.getDataVencimento());
    				ocorrencia.setMotivosOcorrencia(ocorrenciaRetorno.getMotivosOcorrencia());
    				ocorrencia.setUrlQrCode(ocorrenciaRetorno.getUrlQrCode());
    				ocorrencia.setUrlQrCodeCompleta(ocorrenciaRetorno.isUrlQrCodeCompleta());
    				ocorrencia.setNomeSacado(ocorrenciaRetorno.getNomePagador());
    				ocorrencia.setNossoNumero(ocorrenciaRetorno.getNossoNumero());
    				ocorrencia.setNumeroContaCorrente(ocorrenciaRetorno.getNumeroContaCorrente());
    				ocorrencia.setNumeroDocumento(ocorrenciaRetorno.getNumeroDocumento());
    				ocorrencia.setPagamento(ocorrenciaRetorno.isPagamento());
    				ocorrencia.setValorAbatimento(ocorrenciaRetorno.getValorAbatimento());
    				ocorrencia.setValorDesconto(ocorrenciaRetorno.getValorDesconto());
    				ocorrencia.setValorDocumento(ocorrenciaRetorno.getValorDocumento());
    				ocorrencia.setValorIOF(ocorrenciaRetorno.getValorIOF());
    				ocorrencia.setValorJurosPago(ocorrenciaRetorno.getValorJurosPago());
    				ocorrencia.setValorMultaPaga(ocorrenciaRetorno.getValorMultaPaga());
    				ocorrencia.setValorOutrasDespesas(ocorrenciaRetorno.getValorOutrasDespesas());
    				ocorrencia.setValorOutrosAcrescimos(ocorrenciaRetorno.getValorOutrosAcrescimos());
    				ocorrencia.setValorPago(ocorrenciaRetorno.getValorPago());
    				ocorrencia.setValorTaxaCobranca(ocorrenciaRetorno.getValorTaxaCobranca());

    				// The company identification from the file is passed as the payment sequence,
    				// which processarOcorrencia later tries as a FinanceiroDado id when nothing
    				// else matched.
    				processarOcorrencia(sessao, ocorrencia, contaCorrente, ocorrenciaRetorno.getIdentificacaoEmpresa());

    				arquivoRetorno.addOcorrenciaCobranca(ocorrencia);
    			}

    			listaArquivosRetorno.add(arquivoRetorno);
    		} else {
    			throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
    		}
    	}

    	// Sorting by file name makes the result order independent of the map's iteration order.
    	listaArquivosRetorno.sort(Comparator.comparing(ArquivoRetorno::getNomeArquivo));

    	return listaArquivosRetorno;
    }

    /**
     * Re-runs matching on occurrences that already exist; no payment sequence is passed, so the id
     * fallback is never tried here, and a null or empty list does nothing.
     */
    public void processarOcorrencias(Sessao sessao, List<OcorrenciaCobranca> listaOcorrencias, ContaCorrente contaCorrente) {
        if (!Util.listNullOrEmpty(listaOcorrencias)) {
            for (OcorrenciaCobranca ocorrencia : listaOcorrencias) {
                processarOcorrencia(sessao, ocorrencia, contaCorrente, null);
            }
        }
    }

    /**
     * Finds the FinanceiroDado for one occurrence and records status, message and candidate
     * documents on it; nothing is returned and the occurrence object is the only output.
     */
    public void processarOcorrencia(Sessao sessao, OcorrenciaCobranca ocorrencia, ContaCorrente contaCorrente, String sequencialPagamento) {
    	// Indica que a ocorrência ficou aguardando seleção entre vários documentos
    	boolean processado = false;
    	// A blank nosso número becomes 0, which later makes nosso-número lookups skip and can
    	// switch the validation mode.
    	Long nossoNumeroDadoFinanceiro = !Util.stringNullOrEmpty(ocorrencia.getNossoNumero()) ? Util.string2long(ocorrencia.getNossoNumero().trim()) : 0l;
    	// The fee option is read per account and only affects the surcharge calculation in
    	// atualizaDadosDocumento.
    	boolean habilitarTaxaCobrancaResumo = ParametroCobrancaRN.getInstance().isParametroTrue(contaCorrente.getId(), ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
    	FinanceiroDado documento = null;
    	List<FinanceiroDado> listaDocumentos = null;

		// A marketplace transaction matched by the numeric nosso número takes over the whole
		// occurrence: the document-number and nosso-número rules below are skipped, and
		// atualizaDadosDocumento is never called in this branch.
		TransacaoFinanceira transacaoFinanceira = TransacaoFinanceiraRN.getInstance().buscarPorIdentificador(nossoNumeroDadoFinanceiro.toString());
    	if (transacaoFinanceira != null) {
    		String descricaoExecucaoInterface = Join.IiIIiiiiiiIiiI("");
    		// The document number shown becomes the partner integration's description when the
    		// transaction has an intermediary with a partner, otherwise fixed text.
    		if (!Util.longNullOuZeroOuNegativo(transacaoFinanceira.getIdIntermediadorMarketplace())) {
    			IntermediadorMarketplace intermediador =
    					IntermediadorMarketplaceRN.getInstance().buscarPorId(transacaoFinanceira.getIdIntermediadorMarketplace());
    			if (intermediador != null && intermediador.getParceiroIntegracao() != null) {
    				descricaoExecucaoInterface = intermediador.getParceiroIntegracao().getDescricao();
    			}
    		}
    		ocorrencia.setNumeroDocumento(descricaoExecucaoInterface);

        	// The receivable is still looked up by nosso número only to link its id and set found
        	// or not found; payer name and amounts stay as parsed.
        	FinanceiroDado dadoFinanceiro = FinanceiroDadoRN.getInstance().buscarPorNossoNumero(contaCorrente, nossoNumeroDadoFinanceiro.toString(), ocorrencia.getDvNossoNumero());
        	if (dadoFinanceiro != null) {
        		ocorrencia.setIdFinanceiroDado(dadoFinanceiro.getId());
        		registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.ENCONTRADO,
        				ContaMesaStatusPos.IiIIiiiiiiIiiI("") + descricaoExecucaoInterface + Join.IiIIiiiiiiIiiI("") + ocorrencia.getNossoNumero() + ContaMesaStatusPos.IiIIiiiiiiIiiI(""));

        	} else {
        		registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.NAO_ENCONTRADO,
        				Join.IiIIiiiiiiIiiI("") + descricaoExecucaoInterface + ContaMesaStatusPos.IiIIiiiiiiIiiI("") + ocorrencia.getNossoNumero() + Join.IiIIiiiiiiIiiI(""));
        	}

    	} else {
	    	TipoValidacaoArquivoRetorno tipoValidacaoArquivoRetorno = contaCorrente.getTipoValidacaoArquivoRetorno();

	    	// With no usable nosso número, an account set to nosso número only is treated as
	    	// document-number only for this occurrence; the account itself is not changed.
	    	if (Util.longNullOuZero(nossoNumeroDadoFinanceiro) && tipoValidacaoArquivoRetorno.equals(TipoValidacaoArquivoRetorno.APENAS_NOSSO_NUMEROS)) {
	    		tipoValidacaoArquivoRetorno = TipoValidacaoArquivoRetorno.APENAS_NUMEROS_DO_DOCUMENTO;
	    	}

	    	// The account's filial is used for document-number searches when set; otherwise the
	    	// session's filial.
	    	Long idFilialBusca = getIdFilialBusca(sessao, contaCorrente);
	    	// First step: nosso-número search, run in both modes that use nosso número.
	    	if (TipoValidacaoArquivoRetorno.NUMERO_DOC_E_NOSSO_NUMERO.equals(tipoValidacaoArquivoRetorno)
	    			|| TipoValidacaoArquivoRetorno.APENAS_NOSSO_NUMEROS.equals(tipoValidacaoArquivoRetorno)) {
	    		documento = buscarPorNossoNumeroDaOcorrencia(contaCorrente, ocorrencia, nossoNumeroDadoFinanceiro);
	    		if (documento != null) {
	    			registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.ENCONTRADO, ContaMesaStatusPos.IiIIiiiiiiIiiI("") + ocorrencia.getNossoNumero() + Join.IiIIiiiiiiIiiI(""));
	    		}
	    	}

        	// Second step, when still unmatched: document-number search. In combined mode it runs
        	// even with a blank document number, in which case buscaDocumentoPorNumero returns an
        	// empty list and nothing happens.
        	if (documento == null && ((!Util.stringNullOrEmpty(ocorrencia.getNumeroDocumento()) && TipoValidacaoArquivoRetorno.APENAS_NUMEROS_DO_DOCUMENTO.equals(tipoValidacaoArquivoRetorno)) || TipoValidacaoArquivoRetorno.NUMERO_DOC_E_NOSSO_NUMERO.equals(tipoValidacaoArquivoRetorno))) {
        		List<FinanceiroDado> listaDocumentosNumero = buscaDocumentoPorNumero(idFilialBusca,
        				ocorrencia.getNumeroDocumento(),
        				ocorrencia.getDataVencimento(),
        				contaCorrente.getGeracaoNossoNumero());

        		// A single hit is accepted only when its nosso número is compatible; otherwise it
        		// is kept as a candidate for the user to confirm.
        		if (listaDocumentosNumero.size() == 1) {
        			FinanceiroDado financeiroDado = listaDocumentosNumero.get(0);
        			if (isNossoNumeroCompativel(ocorrencia, financeiroDado, contaCorrente, tipoValidacaoArquivoRetorno)) {
    	        		documento = financeiroDado;
    	        		registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.ENCONTRADO,
    	        				ContaMesaStatusPos.IiIIiiiiiiIiiI("") + ocorrencia.getNumeroDocumento() + Join.IiIIiiiiiiIiiI("") + getDescricaoFilial(idFilialBusca) + ContaMesaStatusPos.IiIIiiiiiiIiiI(""));

    	        		// When the bank generates nosso números and the document has none, the
    	        		// in-memory document takes the occurrence's value; otherwise a blank
    	        		// occurrence nosso número is filled from the document.
    	        		if (Util.stringNullOrEmpty(financeiroDado.getNossoNumero()) && TipoEmissaoDistribuicaoBoleto.BANCO.equals(contaCorrente.getGeracaoNossoNumero())) {
    	        			documento.setNossoNumero(ocorrencia.getNossoNumero());
    	        		} else if (Util.stringNullOrEmpty(ocorrencia.getNossoNumero()) && !Util.stringNullOrEmpty(documento.getNossoNumero())) {
    	        			ocorrencia.setNossoNumero(documento.getNossoNumero());
    	        		}

        			} else {
        				// Kept so the final step can attach it as the only candidate while the
        				// status stays awaiting selection.
        				listaDocumentos = listaDocumentosNumero;
        				registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.AGUARDANDO_SELECAO, getMensagemNossoNumeroDivergente(ocorrencia, financeiroDado));
        			}

        		} else if (listaDocumentosNumero.size() > 1) {
        			// Several hits are narrowed to those whose nosso número equals the
        			// occurrence's numerically. Example: three documents numbered "55" with nosso
        			// números 10, 11 and blank, and an occurrence with 11, leave one document,
        			// which is accepted in combined mode.
        			List<FinanceiroDado> listaDocumentosFiltro = listaDocumentosNumero.stream()
        					.filter(f -> !Util.stringNullOrEmpty(f.getNossoNumero()))
        					.filter(f -> nossoNumeroDadoFinanceiro.compareTo(Long.valueOf(Util.string2long(f.getNossoNumero().trim()))) == 0)
        					.collect(Collectors.toList());

        			if (TipoValidacaoArquivoRetorno.NUMERO_DOC_E_NOSSO_NUMERO.equals(tipoValidacaoArquivoRetorno)
        					&& !Util.listNullOrEmpty(listaDocumentosFiltro) && listaDocumentosFiltro.size() == 1) {
        				documento = listaDocumentosFiltro.get(0);
        				registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.ENCONTRADO,
        						Join.IiIIiiiiiiIiiI("") + listaDocumentosNumero.size() + ContaMesaStatusPos.IiIIiiiiiiIiiI("") + ocorrencia.getNumeroDocumento()
        						+ Join.IiIIiiiiiiIiiI("") + getDescricaoFilial(idFilialBusca) + ContaMesaStatusPos.IiIIiiiiiiIiiI("") + ocorrencia.getNossoNumero() + Join.IiIIiiiiiiIiiI(""));
        			} else {
        				// Setting processado stops the final steps from replacing this
        				// awaiting-selection status and candidate list.
        				processado = true;
	        			ocorrencia.setDocumentosEncontrados(preencherEntidadeDosDocumentos(listaDocumentosNumero));
	        			registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.AGUARDANDO_SELECAO, getMensagemVariosDocumentos(ocorrencia, listaDocumentosNumero, idFilialBusca));
        			}
        		}
        	}

        	// Third step, for occurrences without nosso número on accounts with API credentials: a
        	// document-number search in any mode, where a single hit is accepted without the
        	// compatibility check.
        	if (Util.stringNullOrEmpty(ocorrencia.getNossoNumero()) && documento == null && ContaCorrenteRN.getInstance().possuiCredencialIntegracaoAPI(contaCorrente)) {
        		List<FinanceiroDado> listaDocumentosNumero = buscaDocumentoPorNumero(idFilialBusca,
        				ocorrencia.getNumeroDocumento(),
        				ocorrencia.getDataVencimento(),
        				contaCorrente.getGeracaoNossoNumero());

        		if (listaDocumentosNumero.size() == 1) {
	        		documento = listaDocumentosNumero.get(0);
	        		registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.ENCONTRADO,
	        				ContaMesaStatusPos.IiIIiiiiiiIiiI("") + ocorrencia.getNumeroDocumento() + Join.IiIIiiiiiiIiiI("") + getDescricaoFilial(idFilialBusca) + ContaMesaStatusPos.IiIIiiiiiiIiiI(""));

        		} else if (listaDocumentosNumero.size() > 1) {
        			processado = true;
        			ocorrencia.setDocumentosEncontrados(preencherEntidadeDosDocumentos(listaDocumentosNumero));
        			registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.AGUARDANDO_SELECAO, getMensagemVariosDocumentos(ocorrencia, listaDocumentosNumero, idFilialBusca));
        		}
        	}

        	// Document-number mode ends here: a not-found message is recorded when nothing
        	// matched, then document data is applied, which also handles a null document.
        	if (!processado && TipoValidacaoArquivoRetorno.APENAS_NUMEROS_DO_DOCUMENTO.equals(tipoValidacaoArquivoRetorno)) {
        		registrarNaoEncontrado(ocorrencia, documento, idFilialBusca, tipoValidacaoArquivoRetorno);
            	atualizaDadosDocumento(documento, ocorrencia, habilitarTaxaCobrancaResumo);
        	}

        	// The nosso-número modes end here; combined mode is skipped once the occurrence is
        	// waiting for a choice among several documents.
        	if ((TipoValidacaoArquivoRetorno.NUMERO_DOC_E_NOSSO_NUMERO.equals(tipoValidacaoArquivoRetorno) && !processado)
        			|| TipoValidacaoArquivoRetorno.APENAS_NOSSO_NUMEROS.equals(tipoValidacaoArquivoRetorno)) {

        		// Last fallback: the payment sequence is read as a FinanceiroDado id and accepted
        		// only for receivable documents.
        		if (documento == null && !Util.stringNullOrEmpty(sequencialPagamento)) {
					documento = FinanceiroDadoRN.getInstance().buscarPorId(Util.string2long(sequencialPagamento));
					if (documento != null && !documento.getTipo().equals(TipoFinanceiro.RECEBER.getId())) {
						documento = null;
					}
					if (documento != null) {
						registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.ENCONTRADO, Join.IiIIiiiiiiIiiI(""));
					}
				}

    			// An incompatible single hit from the second step is offered as the only candidate
    			// instead of being applied.
    			if (documento == null && !Util.listNullOrEmpty(listaDocumentos)) {
    				ocorrencia.setDocumentosEncontrados(preencherEntidadeDosDocumentos(listaDocumentos));

    			} else {
	        		registrarNaoEncontrado(ocorrencia, documento, idFilialBusca, tipoValidacaoArquivoRetorno);
	            	atualizaDadosDocumento(documento, ocorrencia, habilitarTaxaCobrancaResumo);
    			}
        	}
    	}
    }

	/**
	 * Status and message are always set together; later calls on the same occurrence overwrite
	 * both.
	 */
	private void registrarConciliacao(OcorrenciaCobranca ocorrencia, StatusConciliacaoRetorno status, String mensagem) {
		ocorrencia.setStatusConciliacao(status);
		ocorrencia.setMensagemConciliacao(mensagem);
	}

	/**
	 * Acts only when no document was found and no status has been recorded yet, so found or
	 * awaiting-selection results from earlier steps are kept.
	 */
	private void registrarNaoEncontrado(OcorrenciaCobranca ocorrencia, FinanceiroDado documento, Long idFilialBusca, TipoValidacaoArquivoRetorno tipoValidacaoArquivoRetorno) {
		if (documento == null && ocorrencia.getStatusConciliacao() == null) {
			List<String> identificadoresUtilizados = new ArrayList<>();

			// The message lists only the identifiers the mode actually searched: nosso número
			// unless in document-only mode, document number with filial unless in
			// nosso-número-only mode; with neither available, generic text is used.
			if (!TipoValidacaoArquivoRetorno.APENAS_NUMEROS_DO_DOCUMENTO.equals(tipoValidacaoArquivoRetorno)
					&& !Util.stringNullOrEmpty(ocorrencia.getNossoNumero())) {
				identificadoresUtilizados.add(ContaMesaStatusPos.IiIIiiiiiiIiiI("") + ocorrencia.getNossoNumero());
			}

			if (!TipoValidacaoArquivoRetorno.APENAS_NOSSO_NUMEROS.equals(tipoValidacaoArquivoRetorno)
					&& !Util.stringNullOrEmpty(ocorrencia.getNumeroDocumento())) {
				identificadoresUtilizados.add(Join.IiIIiiiiiiIiiI("") + ocorrencia.getNumeroDocumento() + ContaMesaStatusPos.IiIIiiiiiiIiiI("") + getDescricaoFilial(idFilialBusca));
			}

			String mensagem = Util.listNullOrEmpty(identificadoresUtilizados)
					? Join.IiIIiiiiiiIiiI("")
					: ContaMesaStatusPos.IiIIiiiiiiIiiI("") + String.join(Join.IiIIiiiiiiIiiI(""), identificadoresUtilizados) + ContaMesaStatusPos.IiIIiiiiiiIiiI("");

			registrarConciliacao(ocorrencia, StatusConciliacaoRetorno.NAO_ENCONTRADO, mensagem);
		}
	}

	/**
	 * Explains why a single document found by number was not accepted; both nosso números are
	 * shown only when the document has one.
	 */
	private String getMensagemNossoNumeroDivergente(OcorrenciaCobranca ocorrencia,
			FinanceiroDado financeiroDado) {
		String nossoNumeroArquivo = Util.stringNullOrEmpty(financeiroDado.getNossoNumero())
				? Join.IiIIiiiiiiIiiI("")
		        : ContaMesaStatusPos.IiIIiiiiiiIiiI("") + financeiroDado.getNossoNumero() + Join.IiIIiiiiiiIiiI("") + ocorrencia.getNossoNumero() + ContaMesaStatusPos.IiIIiiiiiiIiiI("");

		return Join.IiIIiiiiiiIiiI("") + financeiroDado.getDocumento() + ContaMesaStatusPos.IiIIiiiiiiIiiI("") + nossoNumeroArquivo + Join.IiIIiiiiiiIiiI("");
	}

	/**
	 * Message built from the number of hits, the occurrence's document number and the filial
	 * searched.
	 */
	private String getMensagemVariosDocumentos(OcorrenciaCobranca ocorrencia, List<FinanceiroDado> listaDocumentos,
			Long idFilialBusca) {
		return ContaMesaStatusPos.IiIIiiiiiiIiiI("") + listaDocumentos.size() + Join.IiIIiiiiiiIiiI("") + ocorrencia.getNumeroDocumento()
			+ ContaMesaStatusPos.IiIIiiiiiiIiiI("") + getDescricaoFilial(idFilialBusca) + Join.IiIIiiiiiiIiiI("");
	}

	/**
	 * Returns an empty string when the id is null or zero or the filial is not in the cache.
	 */
	private String getDescricaoFilial(Long idFilialBusca) {
		String descricaoFilial = "";
		if (!Util.longNullOuZero(idFilialBusca)) {
        	Filial filial = CacheSistema.getInstance().getFilial(idFilialBusca);
        	if (filial != null) {
        		descricaoFilial = filial.toString();
        	}
		}
		return descricaoFilial;
	}

    /**
     * Searches with the nosso número text as received first; when that fails, it retries with the
     * numeric form, but only when that form's text differs from the trimmed original, avoiding a
     * repeated identical query.
     */
    private FinanceiroDado buscarPorNossoNumeroDaOcorrencia(ContaCorrente contaCorrente, OcorrenciaCobranca ocorrencia, Long nossoNumeroDadoFinanceiro) {
    	if (Util.stringNullOrEmpty(ocorrencia.getNossoNumero())) {
    		return null;
    	}
    	FinanceiroDado documento = FinanceiroDadoRN.getInstance().buscarPorNossoNumero(contaCorrente, ocorrencia.getNossoNumero(), ocorrencia.getDvNossoNumero());

    	if (documento == null && !Util.longNullOuZero(nossoNumeroDadoFinanceiro)) {
    		if (!nossoNumeroDadoFinanceiro.toString().equals(ocorrencia.getNossoNumero().trim())) {
    			documento = FinanceiroDadoRN.getInstance().buscarPorNossoNumero(contaCorrente,  nossoNumeroDadoFinanceiro.toString(), ocorrencia.getDvNossoNumero());
    		}
    	}

		return documento;
	}

	/**
	 * Fills code and name on each document from one batched entity query and returns the same list
	 * it was given; documents without matching entity data get empty strings.
	 */
	private List<FinanceiroDado> preencherEntidadeDosDocumentos(List<FinanceiroDado> listaFinanceiroDado) {
    	Map<Long, Map<String, Object>> dadosEntidades = getDadosEntidades(listaFinanceiroDado);
    	listaFinanceiroDado.forEach(d -> {
    		Map<String, Object> dadosEntidade = dadosEntidades.get(d.getIdEntidade());
    		d.setCodigoEntidade(dadosEntidade != null ? (String) dadosEntidade.get("") : "");
			d.setNomeEntidade(dadosEntidade != null ? (String) dadosEntidade.get(Join.IiIIiiiiiiIiiI("")) : "");
    	});
		return listaFinanceiroDado;
    }
    
	/**
	 * Collects distinct non-null entity ids and runs a single query; rows are keyed by their id
	 * column only when it is numeric, and an empty id list skips the query and returns an empty
	 * map.
	 */
	private Map<Long, Map<String, Object>> getDadosEntidades(List<FinanceiroDado> listaFinanceiroDado) {
		String[] colunas = new String[] { "", "", ContaMesaStatusPos.IiIIiiiiiiIiiI("") };
		Long[] ids = listaFinanceiroDado.stream()
				.map(d -> d.getIdEntidade())
				.filter(id -> id != null)
				.distinct()
				.toArray(Long[]::new);
		Map<Long, Map<String, Object>> dadosEntidades = new HashMap<>();
		Object idEntidade;
		if (!Util.arrayNullOrEmpty(ids)) {
			for (Map<String, Object> dadosEntidade : EntidadeRN.getInstance().buscarValoresPorIDs(ids, colunas)) {
				if ((idEntidade = dadosEntidade.get("")) instanceof Number) {
					dadosEntidades.put(((Number) idEntidade).longValue(), dadosEntidade);
				}
			}
		}
		return dadosEntidades;
	}

	private Long getIdFilialBusca(Sessao sessao, ContaCorrente contaCorrente) {
		return !Util.longNullOuZero(contaCorrente.getIdFilial())
				? contaCorrente.getIdFilial()
				: sessao.getIdFilial();
	}

	/**
	 * Rules in order: outside combined mode, or with no nosso número on the occurrence, any
	 * document is compatible; a document without nosso número is compatible only when the bank
	 * generates the numbers; otherwise both values must be equal as numbers.
	 */
	private boolean isNossoNumeroCompativel(OcorrenciaCobranca ocorrencia, FinanceiroDado financeiroDado,
			ContaCorrente contaCorrente, TipoValidacaoArquivoRetorno tipoValidacaoArquivoRetorno) {
		if (!TipoValidacaoArquivoRetorno.NUMERO_DOC_E_NOSSO_NUMERO.equals(tipoValidacaoArquivoRetorno)) {
			return true;
		}

		if (Util.stringNullOrEmpty(ocorrencia.getNossoNumero())) {
			return true;
		}

		if (Util.stringNullOrEmpty(financeiroDado.getNossoNumero())) {
			return TipoEmissaoDistribuicaoBoleto.BANCO.equals(contaCorrente.getGeracaoNossoNumero());
		}

		return Util.string2long(ocorrencia.getNossoNumero().trim()) == Util.string2long(financeiroDado.getNossoNumero().trim());
	}

	/**
	 * Runs up to four lookups for receivables, each only when the previous one found nothing:
	 * exact number; buscarPorDocumentoSemBarra when the due date is after the default date; the
	 * ilike variant when the bank generates nosso números; and a starts-with search for numbers
	 * longer than 10 characters. A blank number returns an empty list without querying.
	 */
	public List<FinanceiroDado> buscaDocumentoPorNumero(Long idFilialBusca, String documento,
			LocalDate dataVencimento, TipoEmissaoDistribuicaoBoleto geracaoNossoNumero) {
		List<FinanceiroDado> listaDocumentos = new ArrayList<>();
		if (!Util.stringNullOrEmpty(documento)) {
			listaDocumentos = FinanceiroDadoRN.getInstance().buscarPorNumeroDocumento(idFilialBusca, documento, TipoFinanceiro.RECEBER);
			if (Util.listNullOrEmpty(listaDocumentos) && dataVencimento != null && dataVencimento.compareTo(Util.getDataPadrao()) > 0) {
				listaDocumentos = FinanceiroDadoRN.getInstance().buscarPorDocumentoSemBarra(idFilialBusca, documento, TipoFinanceiro.RECEBER,
						dataVencimento);
			}

			if (Util.listNullOrEmpty(listaDocumentos) && TipoEmissaoDistribuicaoBoleto.BANCO.equals(geracaoNossoNumero)) {
				listaDocumentos = FinanceiroDadoRN.getInstance().buscarPorDocumentoSemBarraComIlike(idFilialBusca, documento, TipoFinanceiro.RECEBER,
						dataVencimento);
			}

			if (Util.listNullOrEmpty(listaDocumentos) && documento.length() > 10) {
				listaDocumentos = FinanceiroDadoRN.getInstance().buscarPorNumeroDocumento(idFilialBusca, documento, TipoFinanceiro.RECEBER,
						Operador.COMECE_COM);
			}
		}
		return listaDocumentos;
	}

}
