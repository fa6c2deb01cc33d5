/*
 * Turns boleto payment slips, whether typed as a code or read from a PDF or image, into
 * payable-account suggestions, and also creates and links the payables. Each reading passes
 * through completar, which fills in the supplier, then the chart of accounts and cost-centre
 * split, then looks for titles already related to the slip. The supplier must be set first,
 * because the other two steps stop when no supplier id was found. Other public methods create the
 * supplier, build and record the payable with its cost-centre split, and attach a slip to an
 * existing open payable of the session's branch.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.receitaws.ConsultarContribuinteReceitaWS;
import br.telnerio.commons.core.receitaws.pojo.ReceitaConsultaContribuinte;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.DadosBoleto;
import br.telnerio.commons.core.uboleto.leitor.LeitorBoleto;
import br.telnerio.commons.core.uboleto.leitor.TipoBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoCobranca;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.BoletoLidoContaPagar;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.CentroCustoRateioCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.dao.FinanceiroDadoDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import evdemex.pojo.nfce.DanfeNfcePagamento;

/**
 * RN para leitura do código de barras e leitura de boleto via PDF.
 */
public class LeitorBoletoRN extends AbstractRegraNegocio<FinanceiroDado, FinanceiroDadoDAO> {

    /**
     * Binds this rule to a new FinanceiroDadoDAO, so getDao() queries financial titles.
     */
    public LeitorBoletoRN() {
        super(new FinanceiroDadoDAO());
    }

    /**
     * Returns the pooled instance, so callers share one rule object instead of building their own.
     */
    public static LeitorBoletoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(LeitorBoletoRN.class);
    }

    /**
     * The current date is passed to the reader as the reference date for interpreting the code.
     */
    public BoletoLidoContaPagar lerCodigo(final String codigo, final Sessao sessao) {
        final DadosBoleto dadosBoleto = LeitorBoleto.lerCodigo(codigo, DataHoraFactory.getData());
        return completar(dadosBoleto, sessao);
    }

    /**
     * A PDF may hold several slips and yields a list, while any other file is read as one image
     * and yields a single-element list; every reading is then completed with the same session.
     */
    public List<BoletoLidoContaPagar> lerArquivo(final byte[] arquivo, final Sessao sessao) {
        return (isPdf(arquivo) ? LeitorBoleto.lerPdf(arquivo, DataHoraFactory.getData()) : Collections.singletonList(LeitorBoleto.lerImagem(arquivo, DataHoraFactory.getData()))).stream()
                .map(boleto -> completar(boleto, sessao))
                .collect(Collectors.toList());
    }

    /**
     * Decodes the first four bytes with the platform charset and compares them to a fixed marker
     * text. Null or files of four bytes or fewer are not PDFs and fall through to the image
     * reader.
     */
    private boolean isPdf(final byte[] arquivo) {
        return arquivo != null && arquivo.length > 4 && new String(arquivo, 0, 4).equals(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
    }

    /**
     * An unread slip is returned wrapped but with no suggestions. Otherwise the order matters: the
     * plan-of-accounts and title searches both need the entity id set by sugerirFornecedor.
     */
    public BoletoLidoContaPagar completar(final DadosBoleto dados, final Sessao sessao) {
        final BoletoLidoContaPagar boletoContaPagar = new BoletoLidoContaPagar(dados);
        if (!dados.isLido()) {
            return boletoContaPagar;
        }
        sugerirFornecedor(boletoContaPagar);
        sugerirPlanoContas(boletoContaPagar);
        procurarTitulosDoBoleto(boletoContaPagar, sessao.getFilial().getId());
        return boletoContaPagar;
    }

    /**
     * Tries suppliers from most to least certain, stopping at the first hit: an active supplier
     * with the exact CNPJ, then any entity with that CNPJ, then the single supplier sharing the
     * first eight digits (the CNPJ root). If none matches, the CNPJ is kept for a later
     * registration and a warning is added. Each hit records its own origin text.
     */
    private void sugerirFornecedor(final BoletoLidoContaPagar boletoContaPagar) {
        final DadosBoleto dados = boletoContaPagar.getBoleto();
        final String cnpj = getCnpjDoFornecedor(dados);
        if (cnpj != null) {
            Entidade entidade = EntidadeCommonRN.getInstance().buscarPorCpfCnpjAtivo(cnpj, TipoEntidade.FORNECEDOR);
            if (entidade != null) {
                definirFornecedor(boletoContaPagar, entidade.getId(), entidade.getNome(), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
                return;
            }
            if (sugerirEntidadeQueNaoEFornecedor(boletoContaPagar, cnpj)) {
                return;
            }
            // The root search takes the first eight characters, so the CNPJ must have at least
            // eight or substring throws.
            final Long id = EntidadeCommonRN.getInstance().buscarIdFornecedorUnicoPorRaizCnpj(cnpj.substring(0, 8));
            if (id != null) {
                definirFornecedor(boletoContaPagar, id, null, RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
                return;
            }
            boletoContaPagar.setCnpjSemFornecedor(cnpj);
            dados.addAviso(DanfeNfcePagamento.IiIIiiiiiiIiiI("") + cnpj + RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
            return;
        }

        // Without a usable CNPJ, only collection-type slips whose company identification has eight
        // characters get a root search.
        if (dados.getTipo() == TipoBoleto.ARRECADACAO && isIdentificadoPorCnpj(dados)) {
            final Long id = EntidadeCommonRN.getInstance().buscarIdFornecedorUnicoPorRaizCnpj(dados.getIdentificacaoEmpresa());
            if (id != null) {
                definirFornecedor(boletoContaPagar, id, null, DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Prefers an active entity, then an inactive one, with the CNPJ whatever its type. When found,
     * it is suggested and flagged to be marked as a supplier or reactivated as needed, with a
     * warning for each flag; returns false only when no entity exists.
     */
    private boolean sugerirEntidadeQueNaoEFornecedor(final BoletoLidoContaPagar boletoContaPagar, final String cnpj) {
        Entidade entidade = EntidadeCommonRN.getInstance().buscarPorCpfCnpjAtivo(cnpj);
        if (entidade == null) {
            entidade = EntidadeCommonRN.getInstance().buscarPorCpfCnpj(cnpj);
        }
        if (entidade == null) {
            return false;
        }
        definirFornecedor(boletoContaPagar, entidade.getId(), entidade.getNome(), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
        boletoContaPagar.setMarcarComoFornecedor(!EnumSimNao.SIM.getId().equals(entidade.getFornecedor()));
        boletoContaPagar.setReativarCadastro(entidade.isInativo());
        if (boletoContaPagar.isMarcarComoFornecedor()) {
            boletoContaPagar.getBoleto().addAviso(entidade.getNome() + DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        }
        if (boletoContaPagar.isReativarCadastro()) {
            boletoContaPagar.getBoleto().addAviso(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") + entidade.getNome() + DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        }
        return true;
    }

    /**
     * A null or zero supplier id returns null without querying the database.
     */
    public Long buscarIdUltimaPagarComPlanoContas(final Long idFornecedor) {
        if (Util.longNullOuZero(idFornecedor)) {
            return null;
        }
        return getDao().buscarIdUltimaPagarComPlanoContas(idFornecedor);
    }

    /**
     * True when at least one payable already carries this barcode.
     */
    public boolean isBoletoLancado(final String codigoDeBarras) {
        return !((FinanceiroDadoDAO) getDao()).buscarPagarPorCodigoBarras(codigoDeBarras).isEmpty();
    }

    /**
     * An existing entity with the document is reused, after being turned into an active supplier;
     * only when none exists is a new simple supplier registered.
     */
    public Entidade cadastrarFornecedorDoBoleto(final String cpfCnpj, final String nome, final Sessao sessao) throws UnicoMensagemUsuarioException {
        Entidade entidade = EntidadeCommonRN.getInstance().buscarPorCpfCnpj(cpfCnpj);
        if (entidade != null) {
            prepararFornecedorDoBoleto(entidade.getId(), sessao);
            return entidade;
        }

        return EntidadeRN.getInstance().cadastrarFornecedorSimples(sessao, cpfCnpj, nome);
    }

    /**
     * The map caches one name per CNPJ, so the tax-registry lookup runs once per distinct CNPJ in
     * the batch, and later slips reuse the name from the first one. A null result is not stored by
     * computeIfAbsent and is recomputed for the next slip.
     */
    public void buscarNomesFornecedoresNovos(final List<BoletoLidoContaPagar> boletos) {
        final Map<String, String> cnpjsNomes = new HashMap<>();
        boletos.stream()
                .filter(boleto -> boleto.getCnpjSemFornecedor() != null)
                .forEach(boleto -> boleto.setNomeFornecedorNovo(cnpjsNomes.computeIfAbsent(boleto.getCnpjSemFornecedor(), cnpj -> getNomeFornecedorNovo(cnpj, boleto.getBoleto().getNomeBeneficiario()))));
    }

    /**
     * Only 14-digit CNPJs are looked up; anything else, a null reply, a status equal to a fixed
     * failure text ignoring case, an empty name, or a runtime error falls back to the beneficiary
     * name printed on the slip.
     */
    private String getNomeFornecedorNovo(final String cnpj, final String nomeBeneficiario) {
        if (Util.apenasNumeros(cnpj).length() != 14) {
            return nomeBeneficiario;
        }
        try {
            final ReceitaConsultaContribuinte receitaConsultaContribuinte = new ConsultarContribuinteReceitaWS().consultar(cnpj);
            if (receitaConsultaContribuinte == null || RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("").equalsIgnoreCase(receitaConsultaContribuinte.getStatus()) || Util.stringNullOrEmpty(receitaConsultaContribuinte.getNome())) {
                return nomeBeneficiario;
            }
            return receitaConsultaContribuinte.getNome();
        } catch (final RuntimeException e) {
            LogSistema.escreveErroFatal(e);
            return nomeBeneficiario;
        }
    }

    /**
     * Writes only when a change is needed: the entity is not flagged as a supplier or is inactive.
     * An unknown id is ignored silently.
     */
    public void prepararFornecedorDoBoleto(final Long id, final Sessao sessao) throws UnicoMensagemUsuarioException {
        final Entidade entidade = EntidadeCommonRN.getInstance().buscarPorIdUsadoPeloCacheSistema(id);
        if (entidade != null) {
            if (!EnumSimNao.SIM.getId().equals(entidade.getFornecedor()) || entidade.isInativo()) {
                entidade.setFornecedor(EnumSimNao.SIM.getId());
                entidade.setInativo(false);
                EntidadeCommonRN.getInstance().alterar(entidade, sessao);
            }
        }
    }

    /**
     * The code is parsed with no reference date. An unreadable code is rejected with its first
     * warning.
     */
    public void vincularBoleto(final Long idPagar, final String codigoBoleto, final FinanceiroImagem arquivo, final Sessao sessao) throws UnicoMensagemUsuarioException {
        final DadosBoleto dados = LeitorBoleto.lerCodigo(codigoBoleto, null);
        if (!dados.isLido()) {
            throw new UnicoMensagemUsuarioException(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") + dados.getAvisos().get(0));
        }
        // Reads selected columns of the title. The checks run in order so that the null check
        // comes before any column is read. The title must be a payable, open, with an empty text
        // column, a non-null column, and a branch equal to the session's; anything else raises the
        // same user message.
        final Map<String, Object> dadosPagar = buscarValoresPorID(idPagar, DanfeNfcePagamento.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
        if (dadosPagar == null
                || !TipoFinanceiro.PAGAR.getId().equals(String.valueOf(dadosPagar.get(DanfeNfcePagamento.IiIIiiiiiiIiiI(""))))
                || !StatusDocumentoFinanceiro.ABERTO.getId().equals(String.valueOf(dadosPagar.get(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""))))
                || !Util.stringNullOrEmpty(((String) dadosPagar.get(DanfeNfcePagamento.IiIIiiiiiiIiiI(""))))
                || dadosPagar.get(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")) == null
                || ((Number) dadosPagar.get(DanfeNfcePagamento.IiIIiiiiiiIiiI(""))).longValue() != sessao.getFilial().getId().longValue()) {
            throw new UnicoMensagemUsuarioException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        }

        // Stores both the formatted typeable line and the barcode; an optional file is then linked
        // to the title as a boleto document.
        getDao().atualizarCodigoBoleto(idPagar, dados.getLinhaDigitavelFormatada(), dados.getCodigoBarras());
        if (arquivo != null) {
            arquivo.setIdFinanceiro(idPagar);
            arquivo.setTipoDocumento(TipoDocumentoCobranca.BOLETO);
            FinanceiroImagemCommonRN.getInstance().gravarArquivosPorIdFinanceiro(sessao, Collections.singletonList(arquivo), Collections.singletonList(idPagar));
        }
    }

    /**
     * An eight-character company identification is treated as a CNPJ root.
     */
    private boolean isIdentificadoPorCnpj(final DadosBoleto dados) {
        return dados.getIdentificacaoEmpresa() != null && dados.getIdentificacaoEmpresa().length() == 8;
    }

    /**
     * The beneficiary CNPJ wins unless it belongs to one of the company's own branches. Otherwise
     * the CNPJs found in the document, minus the branches, are used only when exactly one remains:
     * found {A, own branch} gives A, while {A, B} gives null.
     */
    private String getCnpjDoFornecedor(final DadosBoleto dadosBoleto) {
        final Set<String> cnpjsFiliais = getCnpjsFiliais();
        if (dadosBoleto.getCnpjBeneficiario() != null && !cnpjsFiliais.contains(dadosBoleto.getCnpjBeneficiario())) {
            return dadosBoleto.getCnpjBeneficiario();
        }
        List<String> cnpjsEncontrados = dadosBoleto.getCnpjsEncontrados().stream()
                .filter(cnpj -> !cnpjsFiliais.contains(cnpj))
                .collect(Collectors.toList());
        return cnpjsEncontrados.size() == 1 ? cnpjsEncontrados.get(0) : null;
    }

    /**
     * Branch CNPJs are reduced to digits and blanks are dropped; the set is rebuilt from the
     * branch list on every call.
     */
    private Set<String> getCnpjsFiliais() {
        return FilialCommonRN.getInstance().getFiliais().stream()
                .map(filial -> Util.apenasNumeros(filial.getCnpj()))
                .filter(cnpj -> !cnpj.isEmpty())
                .collect(Collectors.toSet());
    }

    /**
     * When no name is given, it is fetched by id from a single entity column.
     */
    private void definirFornecedor(final BoletoLidoContaPagar boletoContaPagar, final Long idFornecedor, final String nomeFornecedor, final String origem) {
        boletoContaPagar.setIdEntidade(idFornecedor);
        boletoContaPagar.setNomeEntidade(nomeFornecedor != null
                ? nomeFornecedor
                : (String) EntidadeCommonRN.getInstance().buscarValorPorID(idFornecedor, RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""))
        );
        boletoContaPagar.setOrigemFornecedor(origem);
    }

    /**
     * Skipped without a supplier. The cost-centre split and reference title always come from the
     * supplier's last payable that has a chart of accounts. For the account itself, the supplier's
     * own account wins when active; otherwise the last payable's account is used; if neither is
     * active, none is set.
     */
    private void sugerirPlanoContas(final BoletoLidoContaPagar boletoContaPagar) {
        if (boletoContaPagar.getIdEntidade() == null) {
            return;
        }

        final Long idUltimaPagar = getDao().buscarIdUltimaPagarComPlanoContas(boletoContaPagar.getIdEntidade());
        boletoContaPagar.setIdTituloReferencia(idUltimaPagar);
        boletoContaPagar.setRateiosCentroCusto(getRateiosParaBoleto(idUltimaPagar, boletoContaPagar.getBoleto().getValor()));

        final Long idPlanoContasFornecedor = (Long) EntidadeCommonRN.getInstance().buscarValorPorID(boletoContaPagar.getIdEntidade(), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        // Only looked up when a last payable exists, to avoid querying by a null id.
        final Long idPlanoContasUltimaPagar = idUltimaPagar != null ? (Long) buscarValorPorID(idUltimaPagar, RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")) : null;

        if (isPlanoContasAtivo(idPlanoContasFornecedor)) {
            boletoContaPagar.setIdPlanoContas(idPlanoContasFornecedor);
            boletoContaPagar.setOrigemPlanoContas(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            return;
        }

        if (isPlanoContasAtivo(idPlanoContasUltimaPagar)) {
            boletoContaPagar.setIdPlanoContas(idPlanoContasUltimaPagar);
            boletoContaPagar.setOrigemPlanoContas(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Null or zero ids count as inactive. The stored flag means active when it is numeric zero or
     * Boolean false; any other value or type counts as inactive.
     */
    private boolean isPlanoContasAtivo(final Long idPlanoContas) {
        if (Util.longNullOuZero(idPlanoContas)) {
            return false;
        }
        Object ativo = HierarquiaPlanoContasRN.getInstance().buscarValorPorID(idPlanoContas, DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        if (ativo instanceof Number) {
            return ((Number) ativo).intValue() == 0;
        }
        return Boolean.FALSE.equals(ativo);
    }

    /**
     * Builds an unsaved open payable of one installment for the session's branch and user. The
     * entry, issue and registration dates are now, the balance equals the value, and nothing has
     * been paid yet.
     */
    public FinanceiroDado novoTituloContaPagar(final BigDecimal valor, final LocalDate vencimento, final String codigoDigitado, final String codigoBarras, final String documento, final Long idFornecedor, final Long idPlanoContas, final TipoDocumentoFinanceiro tipoDocumento, final String historico, final Sessao sessao) {
        final FinanceiroDado dados = new FinanceiroDado();
        // Inicializando dados padrões.
        dados.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
        dados.setParcela(1);
        dados.setIdFilial(sessao.getFilial().getId());
        dados.setIdEntidade(idFornecedor);
        dados.setTipo(TipoFinanceiro.PAGAR.getId());
        dados.setTipoOrigem(0);
        dados.setEntrada(DataHoraFactory.getData());
        dados.setEmissao(DataHoraFactory.getData());
        dados.setRegistro(DataHoraFactory.getDataHora());
        dados.setIdUsuario(sessao.getIdUsuario());
        dados.setDocumento(documento);
        dados.setVencimento(vencimento);
        dados.setValor(valor);
        dados.setSaldo(valor);
        dados.setValorPagoRecebido(BigDecimal.ZERO);
        dados.setHistorico(historico);
        dados.setTipoDocumento(tipoDocumento);
        dados.setIdCodigoContabil(idPlanoContas);
        dados.setCodigoDigitado(codigoDigitado);
        dados.setCodigoBarras(codigoBarras);
        // The split is copied from the supplier's last payable. When that yields nothing, the
        // split type is left unset.
        final List<CentroCustoRateio> rateiosParaBoleto = getRateiosParaBoleto(buscarIdUltimaPagarComPlanoContas(idFornecedor), valor);
        if (!rateiosParaBoleto.isEmpty()) {
            dados.setTipoRateioCentroCusto(TipoRateioCentroCusto.VALOR);
            dados.setRateiosCentroCusto(rateiosParaBoleto);
        }
        return dados;
    }

    /**
     * Prefers the slip's document number, then the one read from the PDF. Otherwise the country
     * code is prefixed to the last ten digits of the raw number: "NF 001234567890" with "BR" gives
     * "BR1234567890".
     */
    public String getDocumentoDoBoleto(final String numeroDocumento, final String documentoPdf, final String numeroDocumentoBruto, final String siglaPais) {
        if (!Util.stringNullOrEmpty(numeroDocumento)) {
            return numeroDocumento;
        }
        if (!Util.stringNullOrEmpty(documentoPdf)) {
            return documentoPdf;
        }
        final String documento = Util.apenasNumeros(numeroDocumentoBruto);
        return siglaPais + documento.substring(Math.max(0, documento.length() - 10));
    }

    /**
     * Records the payable as the destination of a new registration event. The id is read only
     * after the event is saved, so the attachment and the return value see whatever id the save
     * left on pagar.
     */
    public Long lancarContaPagar(final FinanceiroDado pagar, final FinanceiroImagem arquivo, final Sessao sessao) throws UnicoMensagemUsuarioException {
        final EventoFinanceiro evento = new EventoFinanceiro(DataHoraFactory.getDataHora(), DataHoraFactory.getData(), pagar.getHistorico(), 0, pagar.getValor(), pagar.getIdEntidade(), StatusEvento.NORMAL.getId(), 0L, sessao.getIdUsuario(), TipoFinanceiro.PAGAR.getId(), TipoEventoFinanceiro.CADASTRO.getId());
        evento.addListaDestinos(pagar);
        EventoFinanceiroRN.getInstance().grava(evento, false, sessao);

        if (arquivo != null) {
            arquivo.setIdFinanceiro(pagar.getId());
            arquivo.setTipoDocumento(TipoDocumentoCobranca.BOLETO);
            FinanceiroImagemCommonRN.getInstance().gravarArquivosPorIdFinanceiro(sessao, Collections.singletonList(arquivo), Collections.singletonList(pagar.getId()));
        }
        return pagar.getId();
    }

    /**
     * Returns an empty list without a reference title, with a null or zero total, when the
     * cost-centre feature is off, or when the reference has no split.
     */
    public List<CentroCustoRateio> getRateiosParaBoleto(final Long idUltimaPagar, final BigDecimal valorTotal) {
        final List<CentroCustoRateio> rateios = new ArrayList<>();
        if (idUltimaPagar == null || Util.bigDecimalNullOrZero(valorTotal) || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            return rateios;
        }
        final List<CentroCustoRateio> rateiosUltimaPagar = CentroCustoRateioCommonRN.getInstance().buscaRateios(OrigemRateioCentroCusto.FINANCEIRO, idUltimaPagar);
        if (Util.listNullOrEmpty(rateiosUltimaPagar)) {
            return rateios;
        }

        // The reference total is the sum of the old split amounts, counting nulls as zero. It is
        // used when a split has no stored percentage.
        final BigDecimal valorReferencia = rateiosUltimaPagar.stream()
                .map(rateio -> Util.seBigDecimalNullOrZeroEntao(rateio.getValor(), BigDecimal.ZERO))
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Despite its name, this accumulates the amounts already assigned, not percentages.
        BigDecimal percentualAplicado = BigDecimal.ZERO;
        for (int i = 0; i < rateiosUltimaPagar.size(); i++) {
            final CentroCustoRateio rateio = rateiosUltimaPagar.get(i);
            // A stored percentage is used as is. Otherwise the percentage is the old amount over
            // the reference total, to four places: 30 of 100 gives 30.0000.
            final BigDecimal percentual = !Util.bigDecimalNullOrZero(rateio.getPercentual())
                    ? rateio.getPercentual()
                    : Util.bigDecimalNullOrZero(valorReferencia)
                    ? BigDecimal.ZERO
                    : Util.seBigDecimalNullOrZeroEntao(rateio.getValor(), BigDecimal.ZERO).multiply(Util.CEM)
                    .divide(valorReferencia, 4, RoundingMode.HALF_EVEN);
            // O último rateio recebe o restante, para a soma fechar com o valor total.
            final BigDecimal valorNovoRateio = i == rateiosUltimaPagar.size() - 1
                    ? valorTotal.subtract(percentualAplicado)
                    : valorTotal.multiply(percentual).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
            // Example: a total of 100.00 with three splits of 33.3333% gives 33.33 and 33.33, and
            // the last gets 100.00 - 66.66 = 33.34.
            percentualAplicado = percentualAplicado.add(valorNovoRateio);

            // The new split keeps the old cost centre and percentage but carries the newly
            // computed amount.
            final CentroCustoRateio rateioNovo = new CentroCustoRateio(rateio.getIdCentroCusto(), valorNovoRateio, percentual, OrigemRateioCentroCusto.FINANCEIRO);
            rateioNovo.setCentroCusto(rateio.getCentroCusto());
            rateios.add(rateioNovo);
        }
        return rateios;
    }

    /**
     * Payables with the same barcode are always listed and warned about.
     */
    private void procurarTitulosDoBoleto(final BoletoLidoContaPagar boletoContaPagar, final Long idFilial) {
        final DadosBoleto dados = boletoContaPagar.getBoleto();

        boletoContaPagar.setTitulosMesmoCodigo(getDao().buscarPagarPorCodigoBarras(dados.getCodigoBarras()));
        boletoContaPagar.getTitulosMesmoCodigo().forEach(titulo -> dados.addAviso(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") + descreverTitulo(titulo) + DanfeNfcePagamento.IiIIiiiiiiIiiI("")));

        // The link and duplicate searches need a supplier, a value and a due date, and are skipped
        // when the slip counts as already launched.
        if (boletoContaPagar.getIdEntidade() == null || dados.getValor() == null || dados.getVencimento() == null || boletoContaPagar.isJaLancado()) {
            return;
        }

        // Lists payables of this branch and supplier matching the value and due date as candidates
        // for linking; each gets a warning.
        boletoContaPagar.setTitulosParaVincular(getDao().buscarPagarParaVincularBoleto(idFilial, boletoContaPagar.getIdEntidade(), dados.getValor(), dados.getVencimento()));
        boletoContaPagar.getTitulosParaVincular().forEach(titulo -> dados.addAviso(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") + descreverTitulo(titulo) + DanfeNfcePagamento.IiIIiiiiiiIiiI("")));

        // Searches the supplier's payables with the same value near the due date, passing the day
        // count below.
        boletoContaPagar.setPossiveisDuplicidades(getDao().buscarPagarPossivelDuplicidade(boletoContaPagar.getIdEntidade(), dados.getValor(), dados.getVencimento(), getDiasPossivelDuplicidade()));
        boletoContaPagar.getPossiveisDuplicidades().forEach(titulo -> dados.addAviso(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") + descreverTitulo(titulo) + DanfeNfcePagamento.IiIIiiiiiiIiiI("")));
    }

    /**
     * Fixed day count passed to the duplicate search.
     */
    private int getDiasPossivelDuplicidade() {
        return 5;
    }

    /**
     * Describes a title by one column plus a formatted date for the warning texts.
     */
    private String descreverTitulo(final Map<String, Object> titulo) {
        return titulo.get(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")) + DanfeNfcePagamento.IiIIiiiiiiIiiI("") + Util.formataDataHora((LocalDate) titulo.get(""), "");
    }
}
