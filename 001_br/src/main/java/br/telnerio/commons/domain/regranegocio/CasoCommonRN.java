/*
 * Implements the business rules for support cases: the grid listing, validation before insert,
 * update or delete, persistence of a case with its files and occurrences, and email notices about
 * new occurrences. gravar dispatches on the operation code (0 insert, 1 update, 2 delete). Insert
 * and update both end in incluirOcorrencias, which reloads the case, applies each occurrence's
 * action to it, stores the occurrence, saves the case once and then calls enviarEmailCaso. That
 * method decides whether to notify, builds the recipient list with listaEmail, and sends the
 * subject and body from geraAssuntoEmail and geraTextoEmail on a new thread. Related records
 * (statuses, occurrence types, users, sectors, entities) are always fetched through the pooled
 * singletons returned by each rule class's getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CasoCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.Caso;
import br.telnerio.commons.domain.pojo.crm.Categoria;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.pojo.crm.PrioridadeCaso;
import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.commons.domain.pojo.crm.SeveridadeCaso;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoRegistro;
import br.telnerio.commons.domain.pojo.crm.TipoStatus;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rule object for Caso, backed by a CasoCommonDAO held by AbstractRegraNegocio and reached through
 * getDao.
 */
public class CasoCommonRN extends AbstractRegraNegocio<Caso, CasoCommonDAO> {

    /**
     * Builds its own DAO, so callers that need no particular DAO can use the no-argument form.
     */
    public CasoCommonRN() {
        super(new CasoCommonDAO());
    }

    /**
     * Lets the caller supply the DAO that all inherited persistence calls will use.
     */
    public CasoCommonRN(final CasoCommonDAO dao) {
        super(dao);
    }

    /**
     * Delegates entirely to the DAO, which decides from the session whether the logged-in user has
     * cases.
     */
    public boolean usuarioPossuiCasos(final Sessao sessao) {
        return this.getDao().usuarioPossuiCasos(sessao);
    }

    @Override
    public GridControler getGrid(final Sessao sessao) {
        final List<ColunaSQL> colunas = new ArrayList<>();

        // The first column has empty name, label and source and a width of 10. Every other column
        // takes its texts from the helper calls.
        colunas.add(new ColunaSQL("", "", "", 10, false, new String[0]));
        colunas.add(new ColunaSQL("", "", Query.IiIIiiiiiiIiiI(""), 10, true, new String[0]));
        colunas.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), 10, false));
        colunas.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), 160, true));
        colunas.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""),
                ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 140, true, new String[] { Query.IiIIiiiiiiIiiI("") }));
        colunas.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), 160, true));
        colunas.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), 20, true));
        colunas.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""),
                ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 20, true, new String[] { Query.IiIIiiiiiiIiiI("") }));
        colunas.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""),
                ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 20, true, new String[] { Query.IiIIiiiiiiIiiI("") }));

        // The grid is created with the columns first; references, conditions and ordering are
        // added to it afterwards.
        final GridControler grid = new GridControler(sessao, this, colunas);
        grid.addReferenciaDefault(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(Query.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(Query.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                new String[] { Query.IiIIiiiiiiIiiI("") }));
        grid.addReferenciaDefault(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(Query.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                new String[] { Query.IiIIiiiiiiIiiI("") }));

        final List<Condicao> condicoes = new ArrayList<>();

        // Only cases whose status column equals the id of StatusCaso.ABERTO are listed.
        condicoes.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                StatusCaso.ABERTO.getId().intValue()));
        condicoes.add(new Condicao(OperadorLogico.E));
        // The parenthesis groups the OR terms, so the open-status test applies to all of them and
        // not only to the first.
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));

        condicoes.add(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getUsuario().getId()));
        condicoes.add(new Condicao(OperadorLogico.OU));
        condicoes.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                sessao.getUsuario().getId()));
        // Long from the session user; null and zero both mean that the user has no sector.
        final Long idSetor = sessao.getUsuario().getIdSetor();
        // The OU connector is added inside this branch together with its term, so without a sector
        // no dangling operator is left before the closing parenthesis.
        if (!Util.longNullOuZero(idSetor)) {
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSetor));
        }

        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Conditions are set as one ordered list; connectors and parentheses must stay in this
        // exact sequence to form a valid expression.
        grid.setCondicoes(condicoes);

        // Two default orderings are added; their order sets sort precedence.
        grid.addOrdemDefault(new Ordem(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        grid.addOrdemDefault(new Ordem(Query.IiIIiiiiiiIiiI("")));

        return grid;
    }

    @Override
    public void validarObjeto(final int operacao, final Caso obj, final Sessao sessao)
            throws UnicoMensagemUsuarioException {

        // inclusão
        if (operacao == 0) {
            // The default status must exist and be ABERTO, so every new case starts open.
            final TipoStatus statusAberto = TipoStatusCommonRN.getInstance().buscaTipoStatusPadrao();
            if (statusAberto == null || !statusAberto.getStatus().equals(StatusCaso.ABERTO)) {
                throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        Query.IiIIiiiiiiIiiI(""));
            }

            // Overwrites any status the caller set, so the status check further down always runs
            // against the default status on insert.
            obj.setIdTipoStatus(statusAberto.getId());

            // ATENDIMENTO cases start with the creating user as holder and no sector. This
            // satisfies the user-or-sector rule below.
            if (obj.getTipoCaso().equals(IdentificadorTipoCaso.ATENDIMENTO)) {
                obj.setIdUsuarioAtual(sessao.getUsuario().getId());
                obj.setIdSetorAtual(null);

                final Entidade cliente = EntidadeCommonRN.getInstance().buscarPorId(obj.getIdEntidade());
                // A creditoRestrito value of 1 on the case's entity blocks opening an ATENDIMENTO
                // case for it. Any other value lets the insert go on.
                final boolean creditoRestrito = cliente.getCreditoRestrito().intValue() == 1;
                if (creditoRestrito) {
                    throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                            Query.IiIIiiiiiiIiiI(""));
                }
            }
        }

        // qualquer operação exceto exclusão
        if (operacao != 2) {
            // Null and 0 are both treated as "no status".
            if (obj.getIdTipoStatus() == null || obj.getIdTipoStatus().equals(0L)) {
                throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        Query.IiIIiiiiiiIiiI(""));
            }

            // The id must point to an existing status that has a StatusCaso value; the two throws
            // separate a missing status record from one without that value.
            final TipoStatus statusAuxiliar = TipoStatusCommonRN.getInstance().buscarPorId(obj.getIdTipoStatus());

            if (statusAuxiliar == null) {
                throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        Query.IiIIiiiiiiIiiI(""));
            } else if (statusAuxiliar.getStatus() == null) {
                throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        Query.IiIIiiiiiiIiiI(""));
            }

            // Exactly one of current sector and current user must be set, with 0 counting as
            // unset. Sector 4 with user 0 passes; sector 0 with user 0 and sector 4 with user 9
            // both throw.
            if ((obj.getIdSetorAtual() == null || obj.getIdSetorAtual().equals(0L))
                    && (obj.getIdUsuarioAtual() == null || obj.getIdUsuarioAtual().equals(0L))) {
                throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        Query.IiIIiiiiiiIiiI(""));
            } else if (obj.getIdSetorAtual() != null && !obj.getIdSetorAtual().equals(0L)
                    && obj.getIdUsuarioAtual() != null && !obj.getIdUsuarioAtual().equals(0L)) {
                throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        Query.IiIIiiiiiiIiiI(""));
            }

            // The contact is checked only when the case has both an idUsuario and a contact id. An
            // unknown contact passes; a known one must belong to the case's entity.
            if (obj.getIdUsuario() != null && !obj.getIdUsuario().equals(0L)
                    && obj.getIdEntidadeContato() != null && !obj.getIdEntidadeContato().equals(0L)) {
                final EntidadeContato contato = EntidadeContatoCommonRN.getInstance().buscarPorId(obj.getIdEntidadeContato());
                if (contato != null && !contato.getIdEntidade().equals(obj.getIdEntidade())) {
                    throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                            Query.IiIIiiiiiiIiiI(""));
                }
            }

            // Checks every occurrence in the list, old and new. A closing occurrence on an
            // ATENDIMENTO case without a root cause (null or 0) throws. Occurrences whose type is
            // not found are skipped.
            for (final Ocorrencia o : obj.getOcorrencias()) {
                final TipoOcorrencia tipoAuxiliar = TipoOcorrenciaCommonRN.getInstance().buscarPorId(o.getIdTipoOcorrencia());
                if (tipoAuxiliar != null
                        && tipoAuxiliar.getAcao().equals(AcaoTipoOcorrencia.ENCERRAMENTO)
                        && (obj.getIdCausaRaiz() == null || obj.getIdCausaRaiz().equals(0L))
                        && obj.getTipoCaso().equals(IdentificadorTipoCaso.ATENDIMENTO)) {
                    throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                            Query.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    @Override
    public Long gravar(final int operacao, final Caso obj, final Sessao sessao) throws UnicoMensagemUsuarioException {
        // 0 = inclusão, 1 = alteração, 2 = exclusão
        if (operacao == 0) {
            // The new id is set on obj right away, because the file insert and the opening
            // occurrence both read the case id.
            final Long idInserido = this.incluir(obj, sessao);
            obj.setId(idInserido);
            // Files are stored only after the case row exists, under the new id.
            CasoArquivoCommonRN.getInstance().incluirArquivos(sessao, idInserido, obj.getArquivos());
            // Lança a ocorrencia de inicio do caso
            final Ocorrencia ocorrenciaAbertura = this.incluirOcorrenciaAbertura(sessao, obj);

            // The opening occurrence is added to the case's own list, so the list handed on below
            // holds the caller's occurrences plus the opening one.
            obj.getOcorrencias().add(ocorrenciaAbertura);

            // Goes through the four-argument overload: true is incluirSetorAtual, so the current
            // sector's responsible user may be emailed. Email is not forced and no status is
            // passed.
            this.incluirOcorrencias(sessao, idInserido, obj.getOcorrencias(), true);
            return idInserido;
        } else if (operacao == 1) {
            // Files are replaced rather than merged: all stored files of the case are deleted, and
            // after the update the current obj.getArquivos() list is inserted again.
            CasoArquivoCommonRN.getInstance().excluirPorIdCaso(sessao, obj.getId());

            this.alterar(obj, sessao);

            CasoArquivoCommonRN.getInstance().incluirArquivos(sessao, obj.getId(), obj.getArquivos());

            // envia apenas as ocorrencias novas
            final List<Ocorrencia> ocorrenciasNovas = new ArrayList<>();
            // An occurrence whose id is null or 0 has not been stored yet; only those are passed
            // on, so existing ones are not inserted again.
            for (final Ocorrencia o : obj.getOcorrencias()) {
                if (o.getId() == null || o.getId().equals(0L)) {
                    ocorrenciasNovas.add(o);
                }
            }
            // Forces the email (forcarEnvio true) for every update that reaches this call, even
            // when the list of new occurrences is empty.
            this.incluirOcorrencias(sessao, obj.getId(), ocorrenciasNovas, true, null, false);
        } else if (operacao == 2) {
            // Files and occurrences of the case are deleted before the case itself.
            CasoArquivoCommonRN.getInstance().excluirPorIdCaso(sessao, obj.getId());
            OcorrenciaCommonRN.getInstance().excluirPorIdCaso(sessao, obj.getId());
            this.excluir(obj, sessao);
        }

        return null;
    }

    /**
     * Builds and stores the occurrence that marks a case's opening, and returns it with its new
     * id. It throws when no occurrence type with the ABERTURA action is set up.
     */
    public Ocorrencia incluirOcorrenciaAbertura(final Sessao sessao, final Caso obj) throws UnicoMensagemUsuarioException {
        final TipoOcorrencia tipoOcorrenciaAbertura = TipoOcorrenciaCommonRN.getInstance().buscaOcorrenciaPorAcao(
                AcaoTipoOcorrencia.ABERTURA);

        if (tipoOcorrenciaAbertura == null) {
            throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    Query.IiIIiiiiiiIiiI(""));
        }

        // The occurrence is dated at the case's opening time and has an empty description. Its new
        // user is the case's requester (idUsuario) and its new forecast is the case's delivery
        // forecast.
        return this.incluirOcorrencia(sessao, obj.getDataHoraAbertura(), "", obj, tipoOcorrenciaAbertura,
                obj.getIdUsuario(), obj.getDataPrevisaoEntrega());
    }

    /**
     * Shortest overload: email not forced, no status, current sector's responsible user left out.
     */
    public void incluirOcorrencias(final Sessao sessao, final Long idCaso, final List<Ocorrencia> ocorrencias)
            throws UnicoMensagemUsuarioException {
        this.incluirOcorrencias(sessao, idCaso, ocorrencias, false, null, false);
    }

    /**
     * Same as the three-argument overload, but the caller chooses whether the current sector's
     * responsible user is emailed.
     */
    public void incluirOcorrencias(final Sessao sessao, final Long idCaso,
                                   final List<Ocorrencia> ocorrencias, final boolean incluirSetorAtual) throws UnicoMensagemUsuarioException {
        this.incluirOcorrencias(sessao, idCaso, ocorrencias, false, null, incluirSetorAtual);
    }

    /**
     * Faz as chamadas de gravação, mas não realiza o envio de email. Isso é feito posteriormente.
     */
    protected Ocorrencia incluirOcorrencia(final Sessao sessao, final LocalDateTime dataHoraBase, final String descricao,
                                           final Caso obj, final TipoOcorrencia tipoOcorrencia, final Long idNovoUsuario, final LocalDateTime dataPrevisaoNova)
            throws UnicoMensagemUsuarioException {

        // The recording user is always the session user, not the case's requester.
        final Ocorrencia ocorrencia = new Ocorrencia();
        ocorrencia.setDataHoraOcorrencia(dataHoraBase);
        ocorrencia.setDescricao(descricao);
        ocorrencia.setIdCaso(obj.getId());
        ocorrencia.setIdTipoOcorrencia(tipoOcorrencia.getId());
        ocorrencia.setIdUsuario(sessao.getUsuario().getId());
        ocorrencia.setIdNovoUsuario(idNovoUsuario);
        ocorrencia.setDataHoraPrevisaoNova(dataPrevisaoNova);
        // The id returned by the insert is copied onto the occurrence, so callers get back a
        // stored object with its id.
        final Long idInserido = OcorrenciaCommonRN.getInstance().incluir(ocorrencia, sessao);
        ocorrencia.setId(idInserido);
        return ocorrencia;
    }

    /**
     * Realiza a inclusão das ocorrências e o envio dos emails.
     */
    public void incluirOcorrencias(final Sessao sessao, final Long idCaso, final List<Ocorrencia> ocorrencias,
                                   final boolean forcarEnvio, final TipoStatus status, final boolean incluirSetorAtual) throws UnicoMensagemUsuarioException {

        // The case is read again by id, so occurrence actions apply to the stored state and not to
        // the caller's object. For an unknown id nothing is stored, no email is sent and nothing
        // is thrown.
        final Caso obj = this.buscarPorId(idCaso);
        if (obj != null) {

            for (final Ocorrencia ocorrencia : ocorrencias) {
                final TipoOcorrencia tipoOcorrencia = TipoOcorrenciaCommonRN.getInstance().buscarPorId(ocorrencia.getIdTipoOcorrencia());
                if (tipoOcorrencia != null) {
                    // A closing occurrence is always rejected on this path. Occurrences earlier in
                    // the list have already been stored when this throws.
                    if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.ENCERRAMENTO)) {
                        throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                                Query.IiIIiiiiiiIiiI(""));
                    } else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.IMPEDIMENTO) ||
                            tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.TRANSFERENCIA)) {
                        // A block or transfer moves the case to the new user if one is given (not
                        // null or 0) and clears the sector. Otherwise it clears the user and takes
                        // idNovoSetor, which may itself be null. Either way at most one holder is
                        // kept.
                        if (ocorrencia.getIdNovoUsuario() != null && !ocorrencia.getIdNovoUsuario().equals(0L)) {
                            obj.setIdUsuarioAtual(ocorrencia.getIdNovoUsuario());
                            obj.setIdSetorAtual(null);
                        } else {
                            obj.setIdUsuarioAtual(null);
                            obj.setIdSetorAtual(ocorrencia.getIdNovoSetor());
                        }
                    } else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.REAGENDAR)) {
                        // Rescheduling copies the occurrence's new forecast onto the case's
                        // delivery forecast; a null forecast clears it.
                        obj.setDataPrevisaoEntrega(ocorrencia.getDataHoraPrevisaoNova());
                    }
                }

                // Runs for every occurrence, even one whose type was not found, so after the loop
                // ultimaOcorrencia holds the last description in the list.
                obj.setUltimaOcorrencia(ocorrencia.getDescricao());
                // The case id passed in is set on each occurrence, whatever id it carried before.
                ocorrencia.setIdCaso(idCaso);
                OcorrenciaCommonRN.getInstance().incluir(ocorrencia, sessao);
            }

            // One update after the loop saves all changes. Example: [transfer to user 5,
            // reschedule] leaves the case with user 5, no sector, the new forecast and the
            // reschedule's description as last occurrence.
            this.alterar(obj, sessao);

            // Email comes only after the case and occurrences are saved, so the history read
            // inside includes this call's work as stored by the DAO.
            this.enviarEmailCaso(sessao, obj, ocorrencias, status, forcarEnvio, incluirSetorAtual);
        }
    }

    /**
     * Sends at most one email per call, and only when podeEnviarEmailCaso allows it and at least
     * one recipient address is found. Recipients are computed on the calling thread; config,
     * subject, body and sending all happen on a new thread.
     */
    protected void enviarEmailCaso(final Sessao sessao, final Caso caso, final List<Ocorrencia> ocorrencias,
                                   final TipoStatus status, final boolean forcarEnvio, final boolean incluirSetorAtual)
            throws UnicoMensagemUsuarioException {
        if (this.podeEnviarEmailCaso(ocorrencias, status, forcarEnvio)) {

            // The full stored history of the case. It feeds both the recipient list and the
            // history part of the body.
            final List<Ocorrencia> ocorrenciasAntigas = OcorrenciaCommonRN.getInstance().buscarPorIdCaso(
                    caso.getId());

            final String targetEmail = this.listaEmail(sessao, caso, ocorrenciasAntigas,
                    ocorrencias, incluirSetorAtual);

            // An empty address list means no thread is started.
            if (!Util.stringNullOrEmpty(targetEmail)) {

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            final String host = CasoConfigManager.getInstancia().getRecuperarEmail();
                            final String port = CasoConfigManager.getInstancia().getPortaRecuperarEmail();
                            final String mailFrom = CasoConfigManager.getInstancia().getContaEmail();
                            final String mailTo = targetEmail;
                            // Subject and body are built inside the thread, so their many lookups
                            // do not delay the caller.
                            final String subject = CasoCommonRN.this.geraAssuntoEmail(sessao, ocorrencias, caso,
                                    status);
                            // forcarEnvio is passed as mostrarUsuario, so forced emails name the
                            // session user when no status is given.
                            final String message = CasoCommonRN.this.geraTextoEmail(sessao, ocorrencias, caso, status,
                                    ocorrenciasAntigas, forcarEnvio);
                            final String USERNAME = CasoConfigManager.getInstancia().getUsuarioServidorEmail();
                            final String PASSWORD = CasoConfigManager.getInstancia().getSenhaServidorEmail();

                            // Server address, port, sender account and login all come from
                            // CasoConfigManager at send time.
                            SendEmailTLS.sendEmail(host, port, mailFrom, USERNAME, PASSWORD,
                                    mailTo, subject, message);
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).start();
            }
        }
    }

    /**
     * True when the status asks for email, when sending is forced, or when any occurrence's type
     * asks for email. With no status, no forcing and an empty list it returns false.
     */
    private boolean podeEnviarEmailCaso(final List<Ocorrencia> ocorrencias, final TipoStatus status,
                                        final boolean forcarEnvio) {
        if (status != null && status.isEnviarEmail()) {
            return true;
        } else if (forcarEnvio) {
            return true;
        } else {
            for (final Ocorrencia ocorrencia : ocorrencias) {
                final TipoOcorrencia tipoOcorrencia = TipoOcorrenciaCommonRN.getInstance().buscarPorId(
                        ocorrencia.getIdTipoOcorrencia());
                if (tipoOcorrencia != null && tipoOcorrencia.isEnviarEmail()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the email body. ocorrenciasNovas are this call's occurrences and ocorrencias is the
     * full stored history. Fixed texts from the helper calls wrap each case field, and a field is
     * appended only when it is present (null, 0 and empty strings are skipped). Related names are
     * looked up by id and left out when the lookup finds nothing.
     */
    final String geraTextoEmail(final Sessao sessao, final List<Ocorrencia> ocorrenciasNovas, final Caso caso,
                                final TipoStatus status, final List<Ocorrencia> ocorrencias, final boolean mostrarUsuario) {
        final StringBuilder texto = new StringBuilder();
        texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        texto.append(Query.IiIIiiiiiiIiiI(""));
        texto.append(caso.getId());
        texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        texto.append(Query.IiIIiiiiiiIiiI("")).append(caso.getId()).append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        texto.append(Query.IiIIiiiiiiIiiI(""));
        // A status takes precedence: with a status its description and the session user's name are
        // written; without one the user's name is written only when mostrarUsuario is true.
        if (status != null) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            texto.append(status.getDescricao());
            texto.append(Query.IiIIiiiiiiIiiI(""));
            texto.append(sessao.getUsuario().getNome()).append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        } else if (mostrarUsuario) {
            texto.append(Query.IiIIiiiiiiIiiI(""));
            texto.append(sessao.getUsuario().getNome()).append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        // A null list of new occurrences just leaves that section out.
        if (ocorrenciasNovas != null) {
            texto.append(this.textoPorOcorrenciasNovas(ocorrenciasNovas));
        }

        texto.append(Query.IiIIiiiiiiIiiI(""));
        texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        texto.append(Query.IiIIiiiiiiIiiI("")).append(caso.getId()).append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        if (caso.getDataHoraAbertura() != null) {
            texto.append(Query.IiIIiiiiiiIiiI(""))
                    .append(Util.formataDataHora(caso.getDataHoraAbertura(), ""))
                    .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        if (caso.getDataPrevisaoEntrega() != null) {
            texto.append(Query.IiIIiiiiiiIiiI(""))
                    .append(Util.formataDataHora(caso.getDataPrevisaoEntrega(), ""))
                    .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        // Estimated time is shown only when strictly positive; 0 or negative values are left out.
        if (caso.getTempoEstimado() != null && caso.getTempoEstimado().compareTo(BigDecimal.ZERO) > 0) {
            texto.append(Query.IiIIiiiiiiIiiI(""))
                    .append(caso.getTempoEstimado()).append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        // The requester line uses the case type's description and the requester's name; if the
        // user is not found, the name part is empty but the line is still written.
        if (!Util.longNullOuZero(caso.getIdUsuario())) {
            final Usuario usuarioSolicitante = UsuarioCommonRN.getInstance().buscarPorId(caso.getIdUsuario());
            texto.append(Query.IiIIiiiiiiIiiI("")).append(caso.getTipoCaso().getDescricao())
                    .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                    .append(usuarioSolicitante != null ? usuarioSolicitante.getNome() : "")
                    .append(Query.IiIIiiiiiiIiiI(""));
        }
        if (!Util.stringNullOrEmpty(caso.getTitulo())) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(caso.getTitulo())
                    .append(Query.IiIIiiiiiiIiiI(""));
        }
        Produto produto = null;
        if (!Util.longNullOuZero(caso.getIdProduto())) {
            produto = ProdutoCommonRN.getInstance().buscarPorId(caso.getIdProduto());
            if (produto != null) {
                texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(produto.getNome())
                        .append(Query.IiIIiiiiiiIiiI(""));
            }
        }
        Entidade cliente = null;
        if (!Util.longNullOuZero(caso.getIdEntidade())) {
            cliente = EntidadeCommonRN.getInstance().buscarPorId(caso.getIdEntidade());
            if (cliente != null) {
                texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(cliente.getNome())
                        .append(Query.IiIIiiiiiiIiiI(""));
            }
        }
        EntidadeContato contato = null;
        if (!Util.longNullOuZero(caso.getIdEntidadeContato())) {
            contato = EntidadeContatoCommonRN.getInstance().buscarPorId(caso.getIdEntidadeContato());
            if (contato != null) {
                texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(contato.getNome())
                        .append(Query.IiIIiiiiiiIiiI(""));
            }
        }
        // The registration type is looked up only when its id is non-zero.
        if (!Util.longNullOuZero(caso.getTipoRegistro())) {
            final TipoRegistro tipoRegistro = TipoRegistroCommonRN.getInstance().buscarPorId(
                    caso.getTipoRegistro());
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(tipoRegistro.getDescricao())
                    .append(Query.IiIIiiiiiiIiiI(""));
        }
        PrioridadeCaso prioridade = null;
        if (!Util.longNullOuZero(caso.getIdPrioridadeCaso())) {
            prioridade = PrioridadeCasoCommonRN.getInstance().buscarPorId(caso.getIdPrioridadeCaso());
            if (prioridade != null) {
                texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(prioridade.getDescricao())
                        .append(Query.IiIIiiiiiiIiiI(""));
            }
        }
        SeveridadeCaso severidade = null;
        if (!Util.longNullOuZero(caso.getIdSeveridadeCaso())) {
            severidade = SeveridadeCasoCommonRN.getInstance().buscarPorId(caso.getIdSeveridadeCaso());
            if (severidade != null) {
                texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(severidade.getDescricao())
                        .append(Query.IiIIiiiiiiIiiI(""));
            }
        }
        Categoria categoria = null;
        if (!Util.longNullOuZero(caso.getIdCategoria())) {
            categoria = CategoriaCommonRN.getInstance().buscarPorId(caso.getIdCategoria());
            if (categoria != null) {
                texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(categoria.getDescricao())
                        .append(Query.IiIIiiiiiiIiiI(""));
            }
        }

        if (caso.getVisibilidadeCaso() != null) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                    .append(caso.getVisibilidadeCaso().getDescricao()).append(Query.IiIIiiiiiiIiiI(""));
        }

        // Current holder, user and then sector. With the validation rule only one of them is
        // normally set, so usually only one of the two lines appears.
        Usuario usuarioAtual = null;
        if (!Util.longNullOuZero(caso.getIdUsuarioAtual())) {
            usuarioAtual = UsuarioCommonRN.getInstance().buscarPorId(caso.getIdUsuarioAtual());
            if (usuarioAtual != null) {
                texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(caso.getTipoCaso().getDescricao())
                        .append(Query.IiIIiiiiiiIiiI("")).append(usuarioAtual.getNome())
                        .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }

        Setor setorAtual = null;
        if (!Util.longNullOuZero(caso.getIdSetorAtual())) {
            setorAtual = SetorCommonRN.getInstance().buscarPorId(caso.getIdSetorAtual());
            if (setorAtual != null) {
                texto.append(Query.IiIIiiiiiiIiiI("")).append(caso.getTipoCaso().getDescricao())
                        .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(setorAtual.getDescricao())
                        .append(Query.IiIIiiiiiiIiiI(""));
            }
        }

        if (!Util.stringNullOrEmpty(caso.getDescricao())) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(caso.getDescricao())
                    .append(Query.IiIIiiiiiiIiiI(""));
        }

        if (caso.getBuild() != null) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(caso.getBuild().getDescricao())
                    .append(Query.IiIIiiiiiiIiiI(""));
        }
        if (!Util.stringNullOrEmpty(caso.getSubversion())) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(caso.getSubversion())
                    .append(Query.IiIIiiiiiiIiiI(""));
        }
        if (!Util.stringNullOrEmpty(caso.getCasoTeste())) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(caso.getCasoTeste())
                    .append(Query.IiIIiiiiiiIiiI(""));
        }
        if (!Util.stringNullOrEmpty(caso.getReleaseNotes())) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(caso.getReleaseNotes())
                    .append(Query.IiIIiiiiiiIiiI(""));
        }
        if (!Util.stringNullOrEmpty(caso.getReleaseNotesSuporte())) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(caso.getReleaseNotesSuporte())
                    .append(Query.IiIIiiiiiiIiiI(""));
        }
        // Actual time, like estimated time, appears only when greater than zero.
        if (caso.getTempoReal() != null && caso.getTempoReal().compareTo(BigDecimal.ZERO) > 0) {
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(caso.getTempoReal())
                    .append(Query.IiIIiiiiiiIiiI(""));
        }

        // Extra-field labels, types and masks come from the Extras settings found by table name.
        // Without them no extra field is written, even when the case has values.
        final Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(
                ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        if (extras != null) {

            if (!Util.stringNullOrEmpty(caso.getExtra1())) {
                // The label has one helper-supplied text removed, and the value is shown as
                // formatted by formataCampoExtra for that field's type and mask; fields 2 to 6
                // repeat this pattern.
                texto.append(Query.IiIIiiiiiiIiiI(""))
                        .append(extras.getExtra1().replace(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ""))
                        .append(Query.IiIIiiiiiiIiiI("")).append(
                        this.formataCampoExtra(caso.getExtra1(), extras.getTipoExtra1(), extras.getMascaraExtra1()))
                        .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }

            if (!Util.stringNullOrEmpty(caso.getExtra2())) {
                texto.append(Query.IiIIiiiiiiIiiI(""))
                        .append(extras.getExtra2().replace(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ""))
                        .append(Query.IiIIiiiiiiIiiI("")).append(
                        this.formataCampoExtra(caso.getExtra2(), extras.getTipoExtra2(), extras.getMascaraExtra2()))
                        .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }

            if (!Util.stringNullOrEmpty(caso.getExtra3())) {
                texto.append(Query.IiIIiiiiiiIiiI(""))
                        .append(extras.getExtra3().replace(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ""))
                        .append(Query.IiIIiiiiiiIiiI("")).append(
                        this.formataCampoExtra(caso.getExtra3(), extras.getTipoExtra3(), extras.getMascaraExtra3()))
                        .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }

            if (!Util.stringNullOrEmpty(caso.getExtra4())) {
                texto.append(Query.IiIIiiiiiiIiiI(""))
                        .append(extras.getExtra4().replace(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ""))
                        .append(Query.IiIIiiiiiiIiiI("")).append(
                        this.formataCampoExtra(caso.getExtra4(), extras.getTipoExtra4(), extras.getMascaraExtra4()))
                        .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }

            if (!Util.stringNullOrEmpty(caso.getExtra5())) {
                texto.append(Query.IiIIiiiiiiIiiI(""))
                        .append(extras.getExtra5().replace(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ""))
                        .append(Query.IiIIiiiiiiIiiI("")).append(
                        this.formataCampoExtra(caso.getExtra5(), extras.getTipoExtra5(), extras.getMascaraExtra5()))
                        .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }

            if (!Util.stringNullOrEmpty(caso.getExtra6())) {
                texto.append(Query.IiIIiiiiiiIiiI(""))
                        .append(extras.getExtra6().replace(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ""))
                        .append(Query.IiIIiiiiiiIiiI("")).append(
                        this.formataCampoExtra(caso.getExtra6(), extras.getTipoExtra6(), extras.getMascaraExtra6()))
                        .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }

        // The full history is always written last, after all case fields.
        texto.append(Query.IiIIiiiiiiIiiI("")).append(this.textoPorOcorrencias(ocorrencias))
                .append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        return texto.toString();
    }

    /**
     * Formats an extra value for display. A null type or value, a type not handled here, or a date
     * that fails to parse returns the original string unchanged.
     */
    private String formataCampoExtra(final String valorOriginal, final TipoCampoExtra tipo, final String mascara) {
        String valorFormatado = valorOriginal;
        if (tipo != null && valorOriginal != null) {
            if (tipo.equals(TipoCampoExtra.DATA)) {
                // Dates and date-times are parsed from the stored string and formatted again; a
                // null parse result keeps the raw text.
                final LocalDate valor = DataHoraFactory.string2LocalDate(valorOriginal, "");
                if (valor != null) {
                    valorFormatado = Util.formataDataHora(valor, "");
                }
            } else if (tipo.equals(TipoCampoExtra.DATA_HORA)) {
                final LocalDateTime valor = DataHoraFactory.string2LocalDateTime(valorOriginal, "");
                if (valor != null) {
                    valorFormatado = Util.formataDataHora(valor, "");
                }
            } else if (tipo.equals(TipoCampoExtra.CHECBOX)) {
                // A checkbox value equal to 1 after string2int gives the first text; any other
                // result gives the second. "1" → first text, "0" → second.
                final int valor = Util.string2int(valorOriginal);
                if (valor == 1) {
                    valorFormatado = Query.IiIIiiiiiiIiiI("");
                } else {
                    valorFormatado = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                }
            } else if (tipo.equals(TipoCampoExtra.MASCARA)) {
                // Mask formatting is left entirely to Util.formatarString with the configured
                // mask.
                valorFormatado = Util.formatarString(valorOriginal, mascara);
            }

        }
        return valorFormatado;
    }

    /**
     * Wraps each occurrence's history text between two fixed texts. An empty list gives an empty
     * string.
     */
    private String textoPorOcorrencias(final List<Ocorrencia> ocorrencias) {
        final StringBuilder texto = new StringBuilder();
        for (final Ocorrencia ocorrencia : ocorrencias) {
            texto.append(Query.IiIIiiiiiiIiiI(""));
            texto.append(this.textoPorOcorrencia(ocorrencia));
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        return texto.toString();
    }

    /**
     * Same wrapping as textoPorOcorrencias, but each item uses textoPorOcorrenciaNova, so new
     * occurrences get a different lead text than history items.
     */
    private String textoPorOcorrenciasNovas(final List<Ocorrencia> ocorrencias) {
        final StringBuilder texto = new StringBuilder();
        for (final Ocorrencia ocorrencia : ocorrencias) {
            texto.append(Query.IiIIiiiiiiIiiI(""));
            texto.append(this.textoPorOcorrenciaNova(ocorrencia));
            texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        return texto.toString();
    }

    /**
     * Empty when the occurrence type is not found; otherwise a lead text plus the shared detail
     * text.
     */
    private String textoPorOcorrencia(final Ocorrencia ocorrencia) {
        String texto = "";

        final TipoOcorrencia tipoOcorrencia = TipoOcorrenciaCommonRN.getInstance().buscarPorId(
                ocorrencia.getIdTipoOcorrencia());
        if (tipoOcorrencia != null) {
            texto = texto + Query.IiIIiiiiiiIiiI("");
            texto = texto + this.textoPorOcorrenciaDescricao(ocorrencia);
        }

        return texto;
    }

    /**
     * Differs from textoPorOcorrencia only in the lead text placed before the shared detail.
     */
    private String textoPorOcorrenciaNova(final Ocorrencia ocorrencia) {
        String texto = "";

        final TipoOcorrencia tipoOcorrencia = TipoOcorrenciaCommonRN.getInstance().buscarPorId(
                ocorrencia.getIdTipoOcorrencia());
        if (tipoOcorrencia != null) {
            texto = texto + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
            texto = texto + this.textoPorOcorrenciaDescricao(ocorrencia);
        }

        return texto;
    }

    /**
     * Detail for one occurrence, in order: type description, date and time if set, action phrase
     * from acaoOcorrencia, then description if non-empty. Each of these helpers looks the type up
     * again by id.
     */
    private String textoPorOcorrenciaDescricao(final Ocorrencia ocorrencia) {
        String texto = "";

        final TipoOcorrencia tipoOcorrencia = TipoOcorrenciaCommonRN.getInstance().buscarPorId(
                ocorrencia.getIdTipoOcorrencia());
        if (tipoOcorrencia != null) {
            texto = texto + Query.IiIIiiiiiiIiiI("");
            texto = texto + tipoOcorrencia.getDescricao() + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");

            if (ocorrencia.getDataHoraOcorrencia() != null) {
                texto = texto + Query.IiIIiiiiiiIiiI("")
                        + Util.formataDataHora(ocorrencia.getDataHoraOcorrencia(), "")
                        + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
            }

            texto = texto + this.acaoOcorrencia(ocorrencia) + Query.IiIIiiiiiiIiiI("");

            if (!Util.stringNullOrEmpty(ocorrencia.getDescricao())) {
                texto = texto + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                texto = texto + ocorrencia.getDescricao() + Query.IiIIiiiiiiIiiI("");
            }
        }

        return texto;
    }

    /**
     * Action phrase naming the recording user, chosen by the type's action. It is empty when the
     * type or that user is not found, or when the action is none of the six handled here.
     */
    private String acaoOcorrencia(final Ocorrencia ocorrencia) {
        String texto = "";

        final TipoOcorrencia tipoOcorrencia = TipoOcorrenciaCommonRN.getInstance().buscarPorId(
                ocorrencia.getIdTipoOcorrencia());
        if (tipoOcorrencia != null) {
            final Usuario usuarioOriginal = UsuarioCommonRN.getInstance().buscarPorId(ocorrencia.getIdUsuario());
            if (usuarioOriginal == null) {
                return "";
            } else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.ABERTURA)) {
                return texto + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + usuarioOriginal.getNome();
            } else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.ENCERRAMENTO)) {
                return texto + Query.IiIIiiiiiiIiiI("") + usuarioOriginal.getNome();
            } else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.IMPEDIMENTO)) {
                return texto + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + usuarioOriginal.getNome();
            } else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.INFORMACAO_ADICIONAL)) {
                return texto + Query.IiIIiiiiiiIiiI("") + usuarioOriginal.getNome();
            } else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.REAGENDAR)) {
                // Rescheduling also shows the new forecast, formatted from the occurrence.
                return texto + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + usuarioOriginal.getNome()
                        + Query.IiIIiiiiiiIiiI("")
                        + Util.formataDataHora(ocorrencia.getDataHoraPrevisaoNova(), "");
            } else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.TRANSFERENCIA)) {
                // The transfer target is the new user's name when idNovoUsuario is set, otherwise
                // the new sector's description. If that lookup fails, only the fixed prefix
                // remains.
                String destino = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");

                if (!Util.longNullOuZero(ocorrencia.getIdNovoUsuario())) {
                    final Usuario usuarioNovo = UsuarioCommonRN.getInstance().buscarPorId(ocorrencia.getIdNovoUsuario());
                    if (usuarioNovo != null) {
                        destino = destino + usuarioNovo.getNome();
                    }
                } else {
                    final Setor setor = SetorCommonRN.getInstance().buscarPorId(ocorrencia.getIdNovoSetor());
                    if (setor != null) {
                        destino = destino + setor.getDescricao();
                    }
                }
                return texto + Query.IiIIiiiiiiIiiI("") + usuarioOriginal.getNome() + destino;
            }
        }

        return texto;
    }

    /**
     * Builds the recipient string, with the first address bare and each later one preceded by a
     * fixed separator: a, b, c become a + sep + b + sep + c. It never adds the session user's own
     * address through the user and sector steps, and skips users without an email.
     */
    private String listaEmail(final Sessao sessao, final Caso caso, final List<Ocorrencia> ocorrenciasOriginais,
                              final List<Ocorrencia> ocorrencias, final boolean incluirSetorAtual) {

        // A set, so the requester, current holder and users named in the history count once each.
        // A null id may be added here and is handed to the user lookup like any other.
        final Set<Long> idEmails = new HashSet<>();
        idEmails.add(caso.getIdUsuario());
        idEmails.add(caso.getIdUsuarioAtual());
        for (final Ocorrencia ocorrencia : ocorrenciasOriginais) {
            idEmails.add(ocorrencia.getIdUsuario());
            idEmails.add(ocorrencia.getIdNovoUsuario());
        }

        String targetEmail = "";
        // HashSet iteration order is not defined, so the order of these first addresses can vary
        // between runs.
        for (final Long idEmail : idEmails) {
            final Usuario usuario = UsuarioCommonRN.getInstance().buscarPorId(idEmail);
            if (usuario != null && !idEmail.equals(sessao.getUsuario().getId())
                    && !Util.stringNullOrEmpty(usuario.getEmail())) {
                targetEmail += targetEmail.isEmpty() ? usuario.getEmail()
                        : ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + usuario.getEmail();
            }
        }

        // coleta usuario dos setores de transferencia
        if (ocorrencias != null) {
            // Only this call's occurrences are scanned: each transfer to a sector adds that
            // sector's responsible user.
            for (final Ocorrencia ocorrencia : ocorrencias) {
                final TipoOcorrencia tipoOcorrencia = TipoOcorrenciaCommonRN.getInstance().buscarPorId(
                        ocorrencia.getIdTipoOcorrencia());
                if (tipoOcorrencia != null) {
                    if (AcaoTipoOcorrencia.TRANSFERENCIA.equals(tipoOcorrencia.getAcao())
                            && !Util.longNullOuZero(ocorrencia.getIdNovoSetor())) {
                        final Setor setor = SetorCommonRN.getInstance().buscarPorId(ocorrencia.getIdNovoSetor());
                        if (setor != null && !Util.longNullOuZero(setor.getIdUsuarioResponsavel())) {
                            final Usuario usuarioResponsavel = UsuarioCommonRN.getInstance().buscarPorId(
                                    setor.getIdUsuarioResponsavel());
                            if (usuarioResponsavel != null
                                    && !setor.getIdUsuarioResponsavel().equals(sessao.getUsuario().getId())
                                    && !Util.stringNullOrEmpty(usuarioResponsavel.getEmail())) {
                                targetEmail += targetEmail.isEmpty() ? usuarioResponsavel.getEmail()
                                        : Query.IiIIiiiiiiIiiI("") + usuarioResponsavel.getEmail();
                            }
                        }
                    }
                }
            }
        }

        // The current sector's responsible user is added only when the caller asked for it; the
        // insert path in gravar does.
        if (incluirSetorAtual && !Util.longNullOuZero(caso.getIdSetorAtual())) {
            final Setor setor = SetorCommonRN.getInstance().buscarPorId(caso.getIdSetorAtual());
            if (setor != null && !Util.longNullOuZero(setor.getIdUsuarioResponsavel())) {
                final Usuario usuarioResponsavel = UsuarioCommonRN.getInstance().buscarPorId(
                        setor.getIdUsuarioResponsavel());
                if (usuarioResponsavel != null
                        && !setor.getIdUsuarioResponsavel().equals(sessao.getUsuario().getId())
                        && !Util.stringNullOrEmpty(usuarioResponsavel.getEmail())) {
                    targetEmail += targetEmail.isEmpty() ? usuarioResponsavel.getEmail()
                            : ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + usuarioResponsavel.getEmail();
                }
            }
        }

        // envio ao contato escolhido
        boolean enviouContato = false;
        // The chosen contact's address is used when it exists and is not blank. In every other
        // case the entity's address is tried instead.
        if (!Util.longNullOuZero(caso.getIdEntidadeContato())) {
            final EntidadeContato entidadeContato = EntidadeContatoCommonRN.getInstance().buscarPorId(
                    caso.getIdEntidadeContato());
            if (entidadeContato != null && !Util.stringNullOrEmpty(entidadeContato.getEmail())) {
                targetEmail += targetEmail.isEmpty() ? entidadeContato.getEmail()
                        : Query.IiIIiiiiiiIiiI("") + entidadeContato.getEmail();
                enviouContato = true;
            }
        }

        // se nao enviou ao contato, envia para o cliente
        if (!enviouContato) {
            final Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(caso.getIdEntidade());
            if (entidade != null && !Util.stringNullOrEmpty(entidade.getEmail())) {
                targetEmail += targetEmail.isEmpty() ? entidade.getEmail()
                        : ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + entidade.getEmail();
            }
        }
        return targetEmail;
    }

    /**
     * Subject: case id, then the status description and the action summary, or only the summary
     * when there are occurrences, or the session user's name when there are none. When status is
     * null, ocorrencias must not be null, since its size is read.
     */
    public String geraAssuntoEmail(final Sessao sessao, final List<Ocorrencia> ocorrencias, final Caso caso,
                                   final TipoStatus status) {
        // Titulo do e-mail
        String texto = Query.IiIIiiiiiiIiiI("") + caso.getId();
        if (status != null) {
            texto = texto + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + status.getDescricao()
                    + Query.IiIIiiiiiiIiiI("") + this.assuntoPorOcorrencia(ocorrencias);
        } else if (ocorrencias.size() > 0) {
            texto = texto + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + this.assuntoPorOcorrencia(ocorrencias);
        } else {
            texto = texto + Query.IiIIiiiiiiIiiI("") + sessao.getUsuario().getNome();
        }
        return texto;
    }

    /**
     * Joins the action phrases of all occurrences. The separator is added only once some text
     * exists, so empty phrases add nothing: phrases "", "X", "Y" give X + sep + Y.
     */
    private String assuntoPorOcorrencia(final List<Ocorrencia> ocorrencias) {
        final StringBuilder texto = new StringBuilder();

        for (final Ocorrencia ocorrencia : ocorrencias) {
            if (texto.length() != 0) {
                texto.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(acaoOcorrencia(ocorrencia));
            } else {
                texto.append(acaoOcorrencia(ocorrencia));
            }
        }

        return texto.toString();
    }

    /**
     * Returns the pooled instance for this class from PoolRegraNegocio; the other rule classes
     * used here are reached the same way.
     */
    public static CasoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CasoCommonRN.class);
    }
}
