/*
 * Reads an extracted financial document and builds a DocumentoFinanceiroLido with a suggested
 * action, warnings and any matching titles. analisar first settles the barcode with conferirCodigo
 * and returns at once for a payable boleto. Otherwise it picks receivable or payable by checking
 * the payee against the branch CNPJs, then looks titles up by barcode. Without a barcode match it
 * runs sugerirPessoa, procurarPorValorEData and definirAcaoSemCodigo in that order, because each
 * step reads what the one before stored in the result. Separate methods gate sending documents to
 * AI models: a feature check, a branch property, and a per-user acceptance stored in the user's
 * preferences.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.DadosBoleto;
import br.telnerio.commons.core.uboleto.leitor.LeitorBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.AcaoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DocumentoFinanceiroLido;
import br.telnerio.commons.domain.pojo.financeiro.ExtracaoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TituloDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioCommonRN;
import br.telnerio.commons.modulo.financeiro.dao.FinanceiroDadoDAO;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Reconhece um documento financeiro recebido e monta a sugestão de lançamento: pelo código de
 * barras, pelo CNPJ/CPF da pessoa e pelo valor e data dos títulos em aberto.
 */
public class LeitorDocumentoFinanceiroRN extends AbstractRegraNegocio<FinanceiroDado, FinanceiroDadoDAO> {

    /**
     * Half-width in days of the due-date search: a reference date D matches titles due from D
     * minus 10 through D plus 10.
     */
    private final static int DIAS_JANELA_VENCIMENTO = 10;
    /**
     * Row cap for the value/date search when a person was identified; no overflow check is applied
     * on this path.
     */
    private final static int LIMITE_COM_PESSOA = 10;
    /**
     * Most titles accepted from a value/date match without a person; one extra row is queried so
     * an overflow can be detected.
     */
    private final static int LIMITE_SEM_PESSOA = 3;

    public LeitorDocumentoFinanceiroRN() {
        // The DAO given here is the one getDao returns for the barcode and value/date title
        // queries.
        super(new FinanceiroDadoDAO());
    }

    public static LeitorDocumentoFinanceiroRN getInstance() {
        // Obtains the instance from the business-rule pool instead of constructing a new one.
        return PoolRegraNegocio.getInstance().getRegraNegocio(LeitorDocumentoFinanceiroRN.class);
    }

    /** Verifica se a funcionalidade está liberada e a propriedade ligada na filial atual. */
    public String getBloqueioEnvioIa(Sessao sessao) {
        // The feature check runs first, so when it is inactive its message is returned and the
        // branch property is never read.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ASSISTENTE_VIRTUAL)) {
            return ArquivoRetornoProvedor.IiIIiiiiiiIiiI("");
        }
        // Boolean property 1136 is read for the session's branch; when it is false a different
        // message is returned.
        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(
                sessao.getFilial(), 1136)) {
            return GenericMercaFacilResponse.IiIIiiiiiiIiiI("");
        }
        // Null means neither check blocked sending.
        return null;
    }

    /** Se o usuário já aceitou o envio de documentos a modelos de IA. */
    public boolean isAceiteDocumentosIa(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Acceptance is stored as a date-time, so any non-null value counts as accepted.
        return getPreferenciaUsuario(sessao).getAceiteDocumentosIa() != null;
    }

    /** Registra o aceite do envio de documentos a modelos de IA. */
    public void aceitarDocumentosIa(Sessao sessao) throws UnicoMensagemUsuarioException {
        var preferencias = getPreferenciaUsuario(sessao);
        // Only the first acceptance is recorded; later calls keep the original timestamp and skip
        // the save.
        if (preferencias.getAceiteDocumentosIa() == null) {
            preferencias.setAceiteDocumentosIa(DataHoraFactory.getDataHora());
            PreferenciaUsuarioCommonRN.getInstance().salvaPreferenciasUsuario(sessao, preferencias);
        }
    }

    private static PreferenciaUsuario getPreferenciaUsuario(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Preferences are looked up by the session's user id.
        return PreferenciaUsuarioCommonRN.getInstance().buscarPorIdUsuario(sessao, sessao.getIdUsuario());
    }

    /**
     * Analisa uma extração e devolve o documento já reconhecido, com a ação sugerida. Cada item de
     * {@code codigos} é um código de barras a conferir antes do código da própria extração.
     */
    public DocumentoFinanceiroLido analisar(
            String nomeArquivo,
            ExtracaoDocumentoFinanceiro extracao,
            List<String> codigos,
            Sessao sessao
    ) {
        var lido = new DocumentoFinanceiroLido();
        lido.setNomeArquivo(nomeArquivo);
        lido.setExtracao(extracao);
        // Marked as read whatever the later matching finds.
        lido.setLido(true);

        // Runs before the boleto shortcut, so a payable boleto result still carries its barcode
        // and digitable line.
        conferirCodigo(lido, extracao, codigos);

        // A payable boleto skips the type choice, the person lookup and every title search.
        if (extracao.isBoletoAPagar()) {
            lido.setAcao(AcaoDocumentoFinanceiro.BOLETO_A_PAGAR);
            return lido;
        }

        // Chosen once and passed to every later step, so the barcode query, the person lookup and
        // the final action all use the same type.
        TipoFinanceiro tipoSugerido = getTipoFinanceiro(extracao, this.getCnpjsFiliais());
        Long idFilial = sessao.getIdFilial();

        // A barcode with no titles falls through to the person and value/date search instead of
        // ending here.
        if ((lido.getCodigoBarras() != null) && this.procurarPeloCodigo(lido, tipoSugerido, idFilial)) {
            return lido;
        }

        // Must run before procurarPorValorEData, which reads the entity id set here to pick its
        // limit and filter.
        this.sugerirPessoa(lido, extracao, tipoSugerido);

        this.procurarPorValorEData(lido, extracao, tipoSugerido, idFilial);

        this.definirAcaoSemCodigo(lido, tipoSugerido);

        return lido;
    }

    /**
     * Aplica o primeiro código de {@code codigos} reconhecido pelo leitor de boletos; sem nenhum,
     * tenta o código da extração e, se este não for reconhecido, registra um aviso.
     */
    private void conferirCodigo(DocumentoFinanceiroLido lido, ExtracaoDocumentoFinanceiro extracao, List<String> codigos) {
        // Each code, from the list or the extraction, is read against today's date.
        var hoje = DataHoraFactory.getData();

        // The first recognized code wins and is stored with one origin label; the extraction's own
        // code gets a different one.
        for (String codigo : codigos) {
            var dadosBoleto = LeitorBoleto.lerCodigo(codigo, hoje);
            if (dadosBoleto.isLido()) {
                this.aplicarCodigo(lido, dadosBoleto, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
                return;
            }
        }

        // With no recognized list item and no extraction code, nothing is applied and no warning
        // is added.
        if (Util.stringNullOrEmpty(extracao.getCodigoBarras())) {
            return;
        }

        var dadosBoleto = LeitorBoleto.lerCodigo(extracao.getCodigoBarras(), hoje);
        if (dadosBoleto.isLido()) {
            this.aplicarCodigo(lido, dadosBoleto, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            return;
        }

        // A warning is added only when the extraction had a code the reader rejected.
        lido.addAviso(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
    }

    private void aplicarCodigo(DocumentoFinanceiroLido lido, DadosBoleto dadosBoleto, String origem) {
        lido.setCodigoBarras(dadosBoleto.getCodigoBarras());
        lido.setLinhaDigitavel(dadosBoleto.getLinhaDigitavelFormatada());
        // Records where the barcode came from in the origins map under a fixed key, replacing any
        // earlier entry for that key.
        lido.getOrigens().put(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), origem);
    }

    /** A receber quando o favorecido é uma das filiais; caso contrário, a pagar. */
    static TipoFinanceiro getTipoFinanceiro(ExtracaoDocumentoFinanceiro extracao, Set<String> cnpjsFiliais) {
        // Exact string match against the digit-only CNPJ set: a payee document in the set gives
        // RECEBER, while a null payee or one not in the set gives PAGAR.
        if ((extracao.getFavorecidoDocumento() != null) && cnpjsFiliais.contains(extracao.getFavorecidoDocumento())) {
            return TipoFinanceiro.RECEBER;
        } else {
            return TipoFinanceiro.PAGAR;
        }
    }

    /**
     * Procura o título pelo código de barras. Retorna {@code true} quando
     * houve correspondência (o documento foi reconhecido).
     */
    private boolean procurarPeloCodigo(DocumentoFinanceiroLido lido, TipoFinanceiro tipoSugerido, Long idFilial) {
        // Searches by barcode within the suggested type and the session's branch.
        var titulos = this.getDao().buscarTitulosPorCodigoBarras(lido.getCodigoBarras(), tipoSugerido, idFilial);
        if (titulos.isEmpty()) {
            return false;
        }
        this.completarNomes(titulos);
        lido.setTitulos(titulos);
        lido.setTituloPeloCodigo(true);

        // A single open title is enough for a settlement action; only when every title is non-open
        // does the result become JA_BAIXADO with a warning.
        boolean temAberto = titulos.stream().anyMatch(titulo -> StatusDocumentoFinanceiro.ABERTO.getId().equals(titulo.getStatus()));
        if (temAberto) {
            lido.setAcao((tipoSugerido == TipoFinanceiro.RECEBER) ? AcaoDocumentoFinanceiro.BAIXA_RECEBER : AcaoDocumentoFinanceiro.BAIXA_PAGAR);
        } else {
            lido.setAcao(AcaoDocumentoFinanceiro.JA_BAIXADO);
            lido.addAviso(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        }
        return true;
    }

    /** Sugere a pessoa pelo CNPJ/CPF do documento. */
    private void sugerirPessoa(DocumentoFinanceiroLido lido, ExtracaoDocumentoFinanceiro extracao, TipoFinanceiro tipoSugerido) {
        // For a receivable the counterpart is the payer, for a payable the payee.
        String documento = (tipoSugerido == TipoFinanceiro.RECEBER) ? extracao.getPagadorDocumento() : extracao.getFavorecidoDocumento();
        if (documento == null) {
            return;
        }
        Entidade pessoa = EntidadeCommonRN.getInstance().buscarPorCpfCnpjAtivo(documento, new TipoEntidade[]{});
        if (pessoa == null) {
            // The warning shows the name read from the document only when one was extracted.
            String nomeLidoNoPdf = (tipoSugerido == TipoFinanceiro.RECEBER) ? extracao.getPagadorNome() : extracao.getFavorecidoNome();
            String prefixo = GenericMercaFacilResponse.IiIIiiiiiiIiiI("");
            // 14 dígitos: CNPJ; senão, CPF
            String descricaoDocumento = (documento.length() == 14)
                    ? ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")
                    : GenericMercaFacilResponse.IiIIiiiiiiIiiI("");
            lido.addAviso(prefixo
                    + descricaoDocumento + " " + documento
                    + ((nomeLidoNoPdf != null)
                            ? ArquivoRetornoProvedor.IiIIiiiiiiIiiI("") + nomeLidoNoPdf + GenericMercaFacilResponse.IiIIiiiiiiIiiI("")
                            : "")
                    + ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            // No entity id is set, so the value/date search then runs on its weaker path without a
            // person.
            return;
        }
        lido.setIdEntidade(pessoa.getId());
        lido.setNomeEntidade(pessoa.getNome());
    }

    /** Cruza o valor e a data com os títulos em aberto. */
    private void procurarPorValorEData(DocumentoFinanceiroLido lido, ExtracaoDocumentoFinanceiro extracao, TipoFinanceiro tipoSugerido, Long idFilial) {
        var valor = extracao.getValorReferencia();
        LocalDate data = extracao.getDataReferencia();
        // Both the value and the date are required; without either no titles are set here.
        if ((valor == null) || (data == null)) {
            return;
        }

        // Sem pessoa identificada a correspondência é fraca; se houver mais títulos que o limite,
        // nenhum é sugerido.
        boolean comPessoa = (lido.getIdEntidade() != null);
        // Example without a person: the limit is 4, so 4 rows returned means more than 3 exist and
        // nothing is suggested, while 3 rows are all kept with a warning.
        int limite = comPessoa ? LIMITE_COM_PESSOA : LIMITE_SEM_PESSOA + 1;

        var titulos = this.getDao().buscarTitulosEmAbertoParaComprovante(
                tipoSugerido, idFilial, lido.getIdEntidade(), valor,
                data.minusDays(DIAS_JANELA_VENCIMENTO), data.plusDays(DIAS_JANELA_VENCIMENTO),
                limite);

        if (!(comPessoa) && (titulos.size() > LIMITE_SEM_PESSOA)) {
            return;
        }
        this.completarNomes(titulos);
        // Replaces the result's titles even when the list is empty.
        lido.setTitulos(titulos);
        // The warning flags a match made on value and date alone, without an identified person.
        if (!titulos.isEmpty() && !comPessoa) {
            lido.addAviso(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        }
    }

    private void definirAcaoSemCodigo(DocumentoFinanceiroLido lido, TipoFinanceiro tipoSugerido) {
        // Titles found by value and date give a settlement action; with none, a receivable is not
        // recognized and gets a warning, while a payable becomes an expense entry.
        if (!lido.getTitulos().isEmpty()) {
            lido.setAcao((tipoSugerido == TipoFinanceiro.RECEBER) ? AcaoDocumentoFinanceiro.BAIXA_RECEBER : AcaoDocumentoFinanceiro.BAIXA_PAGAR);
        } else if (tipoSugerido == TipoFinanceiro.RECEBER) {
            lido.setAcao(AcaoDocumentoFinanceiro.NAO_RECONHECIDO);
            lido.addAviso(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        } else {
            lido.setAcao(AcaoDocumentoFinanceiro.LANCAMENTO_DESPESA);
        }
    }

    /** Preenche o nome da pessoa de cada título. */
    private void completarNomes(List<TituloDocumentoFinanceiro> titulos) {
        // Null ids are dropped and duplicates collapsed, so each entity is fetched once; with no
        // ids the lookup is skipped.
        Long[] idsEntidades = titulos.stream().map(TituloDocumentoFinanceiro::getIdEntidade)
                .filter(Objects::nonNull).distinct().toArray(Long[]::new);
        if (idsEntidades.length == 0) {
            return;
        }
        String[] campos = new String[]{"", GenericMercaFacilResponse.IiIIiiiiiiIiiI("")};
        // Each returned row's id is converted to long; on duplicate ids the first row wins, and a
        // missing name becomes an empty string.
        var nomes = EntidadeCommonRN.getInstance().buscarValoresPorIDs(idsEntidades, campos).stream()
                .collect(Collectors.toMap(
                        mapa -> ((Number) mapa.get("")).longValue(),
                        mapa -> Objects.toString(mapa.get(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")), ""),
                        (primeiro, segundo) -> primeiro
                ));
        // Titles with a null id or an id absent from the lookup get a null name.
        titulos.forEach(titulo -> titulo.setNomeEntidade(nomes.get(titulo.getIdEntidade())));
    }

    /** CNPJs (só dígitos) das filiais. */
    private Set<String> getCnpjsFiliais() {
        // CNPJs are reduced to digits, and a branch whose CNPJ leaves no digits is excluded.
        return FilialCommonRN.getInstance().getFiliais().stream()
                .map(filial -> Util.apenasNumeros(filial.getCnpj()))
                .filter(cnpj -> !(cnpj.isEmpty()))
                .collect(Collectors.toSet());
    }

    /** Códigos de barras lidos de um PDF. */
    public List<String> getCodigosDoPdf(byte[] arquivoPdf) {
        // The PDF is read against today's date and unrecognized codes are dropped; the list fits
        // the codigos argument of analisar.
        return LeitorBoleto.lerPdf(arquivoPdf, DataHoraFactory.getData()).stream()
                .filter(DadosBoleto::isLido)
                .map(DadosBoleto::getCodigoBarras)
                .collect(Collectors.toList());
    }
}
