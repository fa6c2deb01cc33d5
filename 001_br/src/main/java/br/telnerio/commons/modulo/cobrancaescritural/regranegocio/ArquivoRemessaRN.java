/*
 * Business rules for remittance files: wraps ArquivoRemessaDAO for lookups of recent remittances,
 * builds its own queries for the day's count and for writing a transmission message, and derives
 * the billing configuration for notifications from invoices' financial data or, failing that, from
 * the branch's latest remittance. The shared object comes from getInstance, which caches whatever
 * PoolRegraNegocio returns in a static field.
 */
package br.telnerio.commons.modulo.cobrancaescritural.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoCobrancaNotificacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.ArquivoRemessaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cobrancaescritural.dao.ArquivoRemessaDAO;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ArquivoRemessaRN extends ArquivoRemessaCommonRN {

	private static ArquivoRemessaRN instance;

	public ArquivoRemessaRN() {
		super(new ArquivoRemessaDAO());
	}

	@Override
	protected ArquivoRemessaDAO getDao() {
		// The cast holds because the constructor hands an ArquivoRemessaDAO to the superclass.
		return (ArquivoRemessaDAO) super.getDao();
	}

	/** Rows of the remittance files of the period (each row a {@link MapResultSet}; callers that only count may take them as any type). */
	@SuppressWarnings("unchecked")
	public <T> List<T> buscarArquivosRemessa(LocalDate dataInicial, LocalDate dataFinal, Long filial) {
		// The double cast through List<?> is needed because List<MapResultSet> cannot be cast to
		// List<T> directly; no element is converted, so reading an element as any T other than
		// MapResultSet throws ClassCastException.
		return (List<T>) (List<?>) getDao().buscarArquivosRemessa(dataInicial, dataFinal, filial);
	}

	/**
	 * Counts the branch's remittance rows whose date column equals today's date formatted by
	 * Util.formataDataHora and returns that count; the initial 1 is kept only when the query
	 * yields no row. Example: three remittances today for branch 5 give 3.
	 */
	public int getSequenciaDia(long idFilial) {
		int sequencia = 1;
		USelect consulta = new USelect(getTabela());
		consulta.add(new ColunaSQL(Funcao.COUNT, "", ArquivoRemessa.IiIIiiiiiiIiiI("")));
		consulta.add(new Referencia(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")));
		consulta.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI("")));
		consulta.add(new Condicao(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		consulta.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.formataDataHora(DataHoraFactory.getData(), "")));

		Sql sql = new Sql(consulta);
		sql.executaQuery();
		if (sql.next()) {
			sequencia = sql.getInt(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return sequencia;
	}

	public br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa buscarUltimaRemessaGerada() {
		return getDao().buscarUltimaRemessaGerada();
	}

	public br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa buscarUltimaRemessaGeradaPelaFilial(Long idFilial) {
		// The user id is passed as null, so only the branch and the enterprise flag of the current
		// licence take part.
		return getDao().buscarUltimaRemessaGeradaPeloUsuarioFilial(null, idFilial, LicencaManager.getInstance().isEnterprise());
	}

	public br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa buscarUltimaRemessaGeradaPeloUsuarioFilial(Sessao sessao) {
		// sessao must be non-null; user and branch both come from it.
		return getDao().buscarUltimaRemessaGeradaPeloUsuarioFilial(sessao.getIdUsuario(), sessao.getIdFilial(), LicencaManager.getInstance().isEnterprise());
	}

	public br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa buscarUltimaRemessaGeradaPorContaInstrucaoCobranca(Long idConta, InstrucaoCobranca instrucaoCobranca) {
		// Returns null without querying when the account id is null or zero or no instruction is
		// given.
		if (!Util.longNullOuZero(idConta) && instrucaoCobranca != null) {
			return getDao().buscarUltimaRemessaGeradaPorContaInstrucaoCobranca(idConta, instrucaoCobranca);
		}
		return null;
	}

	/**
	 * Returns null when neither the invoices' financial data nor a branch remittance yields a
	 * configuration.
	 */
	public ConfiguracaoCobrancaNotificacao configuracaoCobrancaNotificacao(Filial filial, List<NotaFiscal> notas) {
		br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa arquivoRemessa = null;
		List<FinanceiroDado> financeiroDados = new ArrayList<>();
		for (NotaFiscal nota : notas) {
			// Collects every financial entry of each invoice, looked up by origin type 2 and the
			// invoice id.
			List<FinanceiroDado> financeiroDadosNota = FinanceiroDadoRN.getInstance().buscarListaPorIdOrigemTipoOrigem(2, nota.getId());
			if (!Util.listNullOrEmpty(financeiroDadosNota)) {
				financeiroDados.addAll(financeiroDadosNota);
			}
		}
		// Entries without an account to generate the boleto are dropped, so they neither choose
		// nor block the configuration.
		financeiroDados.removeIf(financeiro -> Util.longNullOuZero(financeiro.getIdContaGeraBoleto()));
		boolean encontrado = false;
		if (!Util.listNullOrEmpty(financeiroDados)) {
			// The first remaining entry is the reference every other entry is compared to.
			Long idConta = financeiroDados.get(0).getIdContaGeraBoleto();
			Long idCarteira = financeiroDados.get(0).getIdCarteiraGeradaUBoleto();
			InstrucaoCobranca instrucao = InstrucaoCobranca.getPorId(financeiroDados.get(0).getInstrucaoCobrancaBoleto());

			Integer numeroDiasInstrucao = financeiroDados.get(0).getDiasInstrucaoCobrancaBoleto();
			String mensagemBoleto = financeiroDados.get(0).getObservacaoBoleto();

			// so usa a configuracao dos financeiros se todos compartilharem os mesmos dados de cobranca
			if (!Util.longNullOuZero(idConta) 
					&& !Util.longNullOuZero(idCarteira) 
					&& instrucao != null 
					&& numeroDiasInstrucao != null) {
				// Set true, then cleared at the first mismatch. Example: two entries with account
				// 10 and carteira 3 but different boleto messages end false and fall through to
				// the remittance lookup; Objects.equals lets two null messages match.
				encontrado = true;
				for (FinanceiroDado financeiroDado : financeiroDados) {
					if (!(idConta.equals(financeiroDado.getIdContaGeraBoleto()) 
							&& idCarteira.equals(financeiroDado.getIdCarteiraGeradaUBoleto()) 
							&& Objects.equals(mensagemBoleto, financeiroDado.getObservacaoBoleto()) 
							&& instrucao.getId().equals(financeiroDado.getInstrucaoCobrancaBoleto()) 
							&& numeroDiasInstrucao.equals(financeiroDado.getDiasInstrucaoCobrancaBoleto()))) {
						encontrado = false;
						break;
					}
				}
			}
			if (encontrado) {
				// Discount percentage read from branch property 592.
				BigDecimal percDescontoAteVencimento = PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial,
						592);
				return new ConfiguracaoCobrancaNotificacao(idConta, idCarteira, instrucao.getId(), numeroDiasInstrucao, TipoImpressaoUBoleto.PADRAO,
						percDescontoAteVencimento);
			}
		}
		// Fallback: the branch's latest remittance supplies every value instead.
		arquivoRemessa = ArquivoRemessaRN.getInstance().buscarUltimaRemessaGeradaPelaFilial(filial.getId());

		if (arquivoRemessa != null) {
			ContaCorrenteRN contaCorrenteRN = ContaCorrenteRN.getInstance();
			ContaCorrente contaCorrente = contaCorrenteRN.buscarPorId(arquivoRemessa.getIdContaCorrente());
			TipoImpressaoUBoleto tipoImpressao = TipoImpressaoUBoleto.PADRAO;
			// The account's print type replaces PADRAO only when the account is found.
			if (contaCorrente != null) {
				tipoImpressao = contaCorrente.getTipoImpressaoUBoleto();
			}

			return new ConfiguracaoCobrancaNotificacao(Long.valueOf(arquivoRemessa.getIdContaCorrente()), 
					arquivoRemessa.getIdContaCorrenteCarteira(), 
					arquivoRemessa.getInstrucaoProtesto(), 
					arquivoRemessa.getNumeroDiasInstrucao(), 
					tipoImpressao, 
					arquivoRemessa.getPercDescontoAteVencimento());
		}
		return null;
	}

	public static ArquivoRemessaRN getInstance() {

		// Lazily filled on first call; later calls return the cached object.
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(ArquivoRemessaRN.class);
		}
		return instance;
	}

    /**
     * SneakyThrows lets checked exceptions from Sql escape without a throws clause;
     * try-with-resources closes the Sql even when the update fails.
     */
    @SneakyThrows
    public void atualizaMensagemRetornoTransmissao(String descricao, Long nsu) {
        UUpdate update = new UUpdate(ArquivoRemessa.IiIIiiiiiiIiiI(""),
                getDao().getClazz(), nsu, new ColunaUPD(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), descricao));
        try (Sql sql = new Sql(update)) {
            sql.executaUpdate();
        }
    }

    /** Billing document of the last remittance of each financial document (key: id of the financial document). */
    public Map<Long, DocumentoCobranca> buscarUltimasRemessasPorDocumento(List<Long> idsFinanceiro) {
        // Null or empty input returns an empty map without querying.
        Map<Long, DocumentoCobranca> ultimas = new HashMap<>();
        if (Util.listNullOrEmpty(idsFinanceiro)) {
            return ultimas;
        }
        // Rows come in id order, so a later document of the same financial entry overwrites an
        // earlier one in the map; example: documents 7 and 12 for entry 40 leave 12.
        for (DocumentoCobranca documento : DocumentoCobrancaRN.getInstace().getDao().buscarLista(new Ordem(AbstractDAO.COLUNA_ID),
                new Condicao("idfinanceirodado", Operador.CONTIDO_EM, idsFinanceiro.toArray(new Long[0])))) {
            // Documents not yet linked to a remittance, id null or zero, are skipped.
            if (!Util.longNullOuZero(documento.getIdArquivoRemessa())) {
                ultimas.put(documento.getIdFinanceiroDado(), documento);
            }
        }
        return ultimas;
    }

}
