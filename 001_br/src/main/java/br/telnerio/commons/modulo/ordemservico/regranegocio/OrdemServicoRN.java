/*
 * Business rules for service orders. They move each order through its status lifecycle: start,
 * restart, pause, finish, pick-up, reopen and cancel. They also create orders from closed DAVs and
 * billing budgets, merge finalized orders, reverse billing, and build print parameters and
 * traceability lists. Most state-changing methods share one sequence: load the order, clone it as
 * a "before" snapshot, record an OrdemServicoEvento, set the new status, copy the event's date and
 * description onto the order, save with alterar, then pass snapshot and changed order to
 * gravaAuditoria. Other modules are reached through their getInstance singletons, and several
 * methods call verificaInicioTransacao first, so those need an open transaction.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItemSerie;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoEvento;
import br.telnerio.commons.domain.pojo.OrdemServicoFaturamento;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.ELogItemTipo;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoAvisoFinalizacaoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoConfOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdemServicoEventoEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoExcluirNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavSaidaImpressao;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SemaforoCommonRN;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroOrigemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.nfse.NfseManagerRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.ordemservico.dao.OrdemServicoDAO;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import evdemex.servidor.nfce.TransmissorNfceUtil;

/**
 * Inherits buscarPorId, buscarPorCodigo(String), alterar, gravar and getTabela from
 * OrdemServicoCommonRN or above, and every method here persists through them rather than touching
 * the DAO directly, except the few that delegate to getDao.
 */
@SuppressFBWarnings
(value = "DLS_DEAD_LOCAL_STORE", justification = "Falso positivo")

public class OrdemServicoRN extends OrdemServicoCommonRN
{
    // Hands an OrdemServicoDAO to the parent, which is why getDao can later cast the inherited DAO
    // back to that type to reach its extra queries.
    public OrdemServicoRN() {
        super(new OrdemServicoDAO());
    }

    // Overload that stamps the start with the current time from DataHoraFactory, so callers only
    // pass a time when recording a start that happened earlier.
    public void iniciarOrdemServico(Sessao sessao, Long idOrdemServico, Long idUsuario) throws UnicoMensagemUsuarioException {
        iniciarOrdemServico(sessao, idOrdemServico, idUsuario, DataHoraFactory.getDataHora());
    }

    // Puts the order into EM_EXECUCAO and records when service began. The single dataHora value is
    // used for the event, for inicioServico and, through the event, for the last-event date, so
    // all three agree. The id must refer to an existing order because the loaded value is used at
    // once.
    public void iniciarOrdemServico(Sessao sessao, Long idOrdemServico, Long idUsuario, LocalDateTime dataHora) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();

        OrdemServico ordemServico = this.buscarPorId(idOrdemServico);
        // The clone is taken before any setter runs so gravaAuditoria can compare the stored state
        // with the changed one; cloning after the setters would give two identical sides.
        OrdemServico ordemServicoAntes  = (OrdemServico) ordemServico.clonar();

        // The event is created first so its date and description can be copied onto the order
        // before the save; its description carries the order's code and the given user is recorded
        // as responsible.
        OrdemServicoEvento evento = OrdemServicoEventoRN.getInstance().incluirEvento(sessao, idOrdemServico,
            InformacoesDesconto.IiIIiiiiiiIiiI("") + ordemServico.getCodigo() + TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
            dataHora, idUsuario, null, TipoOrdemServicoEventoEnum.INICIALIZACAO);

        ordemServico.setStatus(StatusOrdemServico.EM_EXECUCAO.getId());
        ordemServico.setInicioServico(dataHora);

        // Runs before alterar so the last-event date and description are persisted together with
        // the new status.
        atualizaInformacaoEventoNaOrdemServico(ordemServico, evento);

        this.alterar(ordemServico, sessao);

        gravaAuditoria(sessao, getTabela(), 1, ordemServicoAntes, ordemServico);
    }

    // Like a start, but it keeps the original inicioServico and only puts the status back to
    // EM_EXECUCAO, always using the current time and the REINICIALIZACAO event type.
    public void reIniciarOrdemServico(Sessao sessao, Long idOrdemServico, Long idUsuario) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();

        LocalDateTime dataHora = DataHoraFactory.getDataHora();

        OrdemServico ordemServico = this.buscarPorId(idOrdemServico);
        OrdemServico ordemServicoAntes  = (OrdemServico) ordemServico.clonar();

        OrdemServicoEvento evento = OrdemServicoEventoRN.getInstance().incluirEvento(sessao, idOrdemServico,
            new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(ordemServico.getCodigo())
                    .append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString(), dataHora, idUsuario, null,
            TipoOrdemServicoEventoEnum.REINICIALIZACAO);

        ordemServico.setStatus(StatusOrdemServico.EM_EXECUCAO.getId());
        atualizaInformacaoEventoNaOrdemServico(ordemServico, evento);
        this.alterar(ordemServico, sessao);

        gravaAuditoria(sessao, getTabela(), 1, ordemServicoAntes, ordemServico);
    }

    // Pause records no event, so the last-event fields keep whatever the previous transition
    // wrote, and an id that finds no order is ignored without an error.
    public void pausarOrdemServico(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {
        OrdemServico apagar = this.buscarPorId(id);
        if (apagar != null) {
            OrdemServico ordemServicoAntes  = (OrdemServico) apagar.clonar();
            apagar.setStatus(StatusOrdemServico.PAUSADA.getId());
            this.alterar(apagar, sessao);
            gravaAuditoria(sessao, getTabela(), 1, ordemServicoAntes, apagar);
        }
    }

    // Finishes an order: sets FINALIZADA and fimServico to now, with an event that has no user.
    // The current status must allow finishing; a status id that EnumUtils cannot map gives null
    // and is let through.
    public void finalizarOrdemServico(Sessao sessao, Long idOrdemServico ) throws UnicoMensagemUsuarioException {
        LocalDateTime dataHora = DataHoraFactory.getDataHora();

        OrdemServico ordemServico = buscarPorId(idOrdemServico);

        StatusOrdemServico ordemServicoStatus = EnumUtils.getPorId(StatusOrdemServico.class, ordemServico.getStatus());
        // Rejection builds its message around the order's code and throws before anything is
        // changed or audited.
        if (ordemServicoStatus != null && !ordemServicoStatus.isPermiteFinalizar()) {

            StringBuilder mensagem =
                new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(ordemServico.getCodigo())
                .append(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));

            // The web client gets an extra text piece appended to the rejection message; other
            // clients get the shorter text.
            if (UnicoSistema.isWeb()) {
                mensagem.append(InformacoesDesconto.IiIIiiiiiiIiiI(""));
            }

            throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), mensagem.toString());
        }

        // The snapshot is taken only after validation passed, so a rejected finish leaves nothing
        // to audit.
        OrdemServico ordemServicoAntes  = (OrdemServico) ordemServico.clonar();

        OrdemServicoEvento evento = OrdemServicoEventoRN.getInstance().incluirEvento(sessao, idOrdemServico,
            new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(ordemServico.getCodigo())
            .append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString(), dataHora, null, null,
            TipoOrdemServicoEventoEnum.FINALIZACAO);

        ordemServico.setStatus(StatusOrdemServico.FINALIZADA.getId());
        ordemServico.setFimServico(dataHora);

        atualizaInformacaoEventoNaOrdemServico(ordemServico, evento);

        this.alterar(ordemServico, sessao);
        gravaAuditoria(sessao, getTabela(), 1, ordemServicoAntes, ordemServico);
    }

    // Batch pick-up: each order in the list is changed as passed, without reloading, and gets the
    // pick-up date, delivering user, the name of whoever collected it and status RETIRADA. A null
    // or empty list returns at once. validaOrdensSelecionadasParaRetirada produces a suitable
    // list.
    public void retirarOrdemServico(Sessao sessao, List<OrdemServico> listaOrdens, LocalDateTime dataRetirada, Long idUsuario,
        String nomeRepresentante) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(listaOrdens)) {
            return;
        }

        for (OrdemServico ordemServico : listaOrdens) {
            OrdemServico ordemServicoAntes = (OrdemServico) ordemServico.clonar();

            // The event is dated with the pick-up time given by the caller, not the current time,
            // and uses the NORMAL event type.
            OrdemServicoEvento evento = OrdemServicoEventoRN.getInstance().incluirEvento(
                sessao,
                ordemServico.getId(),
                new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(ordemServico.getCodigo())
                    .append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString(),
                dataRetirada,
                null, null, TipoOrdemServicoEventoEnum.NORMAL
            );

            ordemServico.setDataHoraRetirada(dataRetirada);
            ordemServico.setIdUsuarioEntrega(idUsuario);
            ordemServico.setNomeResponsavelRetirada(nomeRepresentante);
            ordemServico.setStatus(StatusOrdemServico.RETIRADA.getId());

            atualizaInformacaoEventoNaOrdemServico(ordemServico, evento);
            this.alterar(ordemServico, sessao);
            gravaAuditoria(sessao, getTabela(), 1, ordemServicoAntes, ordemServico);
        }
    }

    // Reopens an order back to EM_EXECUCAO with a REABERTURA event, clearing fimServico so that a
    // later finalizarOrdemServico writes a fresh end time.
    public void reabrirOrdemServico(Sessao sessao, Long idOrdemServico) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();

        LocalDateTime dataHora = DataHoraFactory.getDataHora();

        OrdemServico ordemServico = this.buscarPorId(idOrdemServico);
        OrdemServico ordemServicoAntes  = (OrdemServico) ordemServico.clonar();

        OrdemServicoEvento evento = OrdemServicoEventoRN.getInstance().incluirEvento(sessao, idOrdemServico,
            new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI(""))
            .append(ordemServico.getCodigo()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString(), dataHora,
            null, null, TipoOrdemServicoEventoEnum.REABERTURA);

        ordemServico.setStatus(StatusOrdemServico.EM_EXECUCAO.getId());
        ordemServico.setFimServico(null);

        this.alterar(ordemServico, sessao);
        atualizaInformacaoEventoNaOrdemServico(ordemServico, evento);
        gravaAuditoria(sessao, getTabela(), 1, ordemServicoAntes, ordemServico);
    }

    // The whole reversal of a billed order is done by the DAO, keyed by the value passed in.
    public void estornarOrdemServicoFaturada(Sessao sessao, Long codigo) throws UnicoMensagemUsuarioException {
        getDao().estornarOrdemServicoFaturada(sessao, codigo);
    }

    // Answers whether estornarFaturamento would proceed. Orders with both coo and pdv nonzero were
    // billed through the POS and give false. Otherwise the status must be FATURADA or
    // FATURADA_POR_NF_DAVOS and there must be a billing record or a fiscal document id. For
    // example, FATURADA with no billing rows and idDocumentoFiscal 0 gives false.
    public boolean podeEstornar(Long codigo) {
        OrdemServico ordemServico = getInstance().buscarPorId(codigo);

        if (!Util.intNullOuZero(ordemServico.getCoo()) && !Util.intNullOuZero(ordemServico.getPdv())) {
            return false;
        }

        StatusOrdemServico ordemServicoStatus = EnumUtils.getPorId(StatusOrdemServico.class, ordemServico.getStatus());
        if (ordemServicoStatus.in(StatusOrdemServico.FATURADA, StatusOrdemServico.FATURADA_POR_NF_DAVOS) &&
                (!Util.listNullOrEmpty(OrdemServicoFaturamentoRN.getInstance().buscarListaPorIdOrdemServico(codigo))
                        || !Util.longNullOuZero(ordemServico.getIdDocumentoFiscal()))) {
            return true;
        }

        return false;
    }

    // Reverses the billing of an order: gathers the notes, DAV-OS and orders involved, checks each
    // note can be deleted, reverses the financial settlements, cancels the notes, saves the DAVs
    // again and puts the orders back to FINALIZADA. Orders in any status other than the two billed
    // ones are left untouched without an error.
    public void estornarFaturamento(final Sessao sessao, final Long codigo) throws UnicoMensagemUsuarioException {
        OrdemServico ordemServico = getInstance().buscarPorId(codigo);

        // Same POS rule as podeEstornar, but here it raises an error instead of returning false.
        if (!Util.intNullOuZero(ordemServico.getCoo()) && !Util.intNullOuZero(ordemServico.getPdv())) {
            throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                    TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        }

        final StatusOrdemServico ordemServicoStatus = EnumUtils.getPorId(StatusOrdemServico.class, ordemServico.getStatus());
        if (ordemServicoStatus.in(StatusOrdemServico.FATURADA, StatusOrdemServico.FATURADA_POR_NF_DAVOS)) {

            // The three lists hold ids of notes to cancel, DAV-OS to save again and orders to
            // reset; they are filled differently depending on whether billing records exist.
            final List<Long> listaNota = new ArrayList();
            final List<Long> listaDavOS = new ArrayList();
            final List<Long> listaOS = new ArrayList();
            final List<OrdemServicoFaturamento> listaFaturamento = OrdemServicoFaturamentoRN.getInstance().buscarListaPorIdOrdemServico(codigo);
            // Without billing records the order was billed straight into one fiscal document, so
            // every order listed as an origin of that document is reset together with this one.
            if (Util.listNullOrEmpty(listaFaturamento)) {

                final List<NotaFiscalOrigem> origens = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdNota(
                    ordemServico.getIdDocumentoFiscal(), 6);

                listaOS.addAll(origens.stream().map(NotaFiscalOrigem::getIdOrigem).collect(Collectors.toList()));
                listaNota.add(ordemServico.getIdDocumentoFiscal());
            } else {
                // With billing records, the contains checks keep each id once; for example, two
                // records both pointing at note 10 leave listaNota as [10], and records without a
                // note or DAV add nothing to those lists.
                listaFaturamento.forEach(os -> {
                    if(!Util.longNullOuZero(os.getIdNotaFiscal()) && !listaNota.contains(os.getIdNotaFiscal())) {
                        listaNota.add(os.getIdNotaFiscal());
                    }

                    if(!Util.longNullOuZero(os.getIdDavOS()) && !listaDavOS.contains(os.getIdDavOS())) {
                        listaDavOS.add(os.getIdDavOS());
                    }

                    if(!listaOS.contains(os.getIdOrdemServico())) {
                        listaOS.add(os.getIdOrdemServico());
                    }
                });
            }

            // When no order was found to reset, nothing at all is done, even if notes were
            // collected.
            if (!listaOS.isEmpty()) {
                if (!listaNota.isEmpty()) {
                    // Every note is checked before any is cancelled, so a single note that cannot
                    // be deleted aborts the reversal before any note or financial entry changes.
                    for (final Long id : listaNota) {

                        final NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(id);

                        final AcaoExcluirNotaFiscal acao = NotaFiscalRN.getInstance().getAcaoExcluirCancelar(notaFiscal, false);
                        if (!acao.getAcao().equals(TipoAcaoExcluir.EXCLUIR)) {

                            // The error text uses the justification from the delete action when it
                            // has one, otherwise a fixed text with the note number.
                            String msg  = InformacoesDesconto.IiIIiiiiiiIiiI("");
                            if (!Util.stringNullOrEmpty(acao.getJustificativa())) {
                                msg = new StringBuilder().append(msg).append(acao.getJustificativa()).toString();
                            } else {
                                msg = new StringBuilder().append(msg).append(TransmissorNfceUtil.IiIIiiiiiiIiiI(""))
                                        .append(notaFiscal.getNumeroNotaFiscal())
                                        .append(InformacoesDesconto.IiIIiiiiiiIiiI("")).toString();
                            }

                            throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), msg);
                        }

                        // NFS-e notes get an extra check only when the licence enables NFS-e and
                        // the branch uses ModeloNfse.UNICO with a provider set; a failure is
                        // rethrown with the same error code and the note number put in front of
                        // the original message.
                        if (NotaFiscalRN.getInstance().isNfse(notaFiscal) && LicencaManager.getInstance().isNfse() &&
                                sessao.getFilial().getParametroNFSE().getModeloNfse().equals(ModeloNfse.UNICO) &&
                                sessao.getFilial().getParametroNFSE().getProvedorUnicoNfse() != null) {

                            try {
                                final NfseManagerRN nfseManagerRN = new NfseManagerRN(sessao);
                                nfseManagerRN.validaExclusaoNota(sessao, id, false);
                            } catch (UnicoMensagemUsuarioException e) {
                                throw new UnicoMensagemUsuarioException(e.getCodigoErro(),
                                    new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI(""))
                                            .append(notaFiscal.getNumeroNotaFiscal())
                                            .append(TransmissorNfceUtil.IiIIiiiiiiIiiI(""))
                                            .append(e.getMensagemSemCodigoDeErro())
                                            .toString());
                            }
                        }
                    }

                    // Financial reversal walks from the notes to their financial events, then to
                    // those events' destination records, then to the origin entries that point at
                    // those records; the events named by the origins are the ones whose
                    // settlements are reversed.
                    final List<EventoFinanceiro> eventos = new ArrayList<>();
                    for (final Long id : listaNota) {
                        List<EventoFinanceiro> evnetosBuscado = EventoFinanceiroRN.getInstance().buscarListaEventos(id, 2);
                        eventos.addAll(evnetosBuscado);
                    }

                    final List<FinanceiroDado> destinos = new ArrayList<>();
                    for (final EventoFinanceiro evento : eventos) {
                        destinos.addAll(evento.getListaDestinos());
                    }

                    final List<EventoFinanceiroOrigem> origens = new ArrayList<>();
                    for (final FinanceiroDado d : destinos) {
                        origens.addAll(EventoFinanceiroOrigemRN.getInstance().buscarPorIdFinanceiro(d.getId()));
                    }

                    if (!origens.isEmpty()) {
                        // distinct is needed because several origin entries can name the same
                        // event; origins with event ids [5, 5, 7] give [5, 7], so event 5 is
                        // checked and reversed once.
                        final List<Long> idEventos = origens.stream()
                                .map(EventoFinanceiroOrigem::getIdEventoFinanceiro).distinct().collect(Collectors.toList());
                        for (final Long idEvento : idEventos) {
                            final EventoFinanceiro e = EventoFinanceiroRN.getInstance().buscarPorId(idEvento);
                            // Any event that refuses reversal stops the process with an error;
                            // events are checked and reversed one by one in this loop.
                            if (!EventoFinanceiroRN.getInstance().podeEstornarDocumento(e, true, sessao)) {
                                throw new UnicoMensagemUsuarioException(
                                    InformacoesDesconto.IiIIiiiiiiIiiI(""),
                                    TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
                            }
                            EventoFinanceiroRN.getInstance().estornaBaixa(e, sessao);
                        }
                    }

                    // Notes are cancelled only after the financial settlements tied to them have
                    // been reversed.
                    for (final Long id : listaNota) {
                        NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, id, TipoAcaoExcluir.EXCLUIR, Boolean.TRUE);
                    }
                }

                // All DAV-OS are checked first: one already in PDV status blocks the reversal
                // before any DAV is saved again.
                if (!listaDavOS.isEmpty()) {
                    for (final Long id : listaDavOS) {
                        final Dav dav  = DavRN.getInstance().buscarPorId(id);
                        if (dav != null && dav.getStatus().equals(StatusDAV.PDV)) {
                            throw new UnicoMensagemUsuarioException(
                                InformacoesDesconto.IiIIiiiiiiIiiI(""),
                                TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
                        }
                    }

                    for (final Long id : listaDavOS) {
                        DavRN.getInstance().gravar(2, DavRN.getInstance().buscarPorId(id), sessao);
                    }
                }

                // Each collected order loses its fiscal document link and note flag and returns to
                // FINALIZADA so it can be billed again; these saves write no audit entry.
                for (final Long id : listaOS) {
                    final OrdemServico o  = this.buscarPorId(id);
                    o.setIdDocumentoFiscal(null);
                    o.setFaturouParaNota(false);
                    o.setStatus(StatusOrdemServico.FINALIZADA.getId());
                    this.alterar(o, sessao);
                }
            }
        }
    }

    // Cancels an order, or marks it as not executed when naoExecutada is true. The linked billing
    // budget and DAV are closed and then detached, and a CANCELAMENTO event is recorded. An id
    // that finds no order leaves everything unchanged.
    public void cancelarOrdemServico(Sessao sessao, Long id, boolean naoExecutada) throws UnicoMensagemUsuarioException {
        OrdemServico ordemServico = this.buscarPorId(id);
        if (ordemServico != null) {
            OrdemServico ordemServicoAntes  = (OrdemServico) ordemServico.clonar();

            //Fecha o orçamento de faturamento vinculado a essa OS
            if (!Util.longNullOuZero(ordemServico.getIdOrcamentoFaturamento())) {
                OrcamentoFaturamento tataviva = OrcamentoFaturamentoRN.getInstance().buscarPorId(ordemServico.getIdOrcamentoFaturamento());
                if (tataviva != null) {
                    tataviva.setStatus(StatusDAV.FECHADO);

                    OrcamentoFaturamentoRN.getInstance().alterar(tataviva, sessao);
                }
            }

            //Fecha o DAV vinculado a essa OS
            if (!Util.longNullOuZero(ordemServico.getIdDavOS())) {
                Dav dav = DavRN.getInstance().buscarPorId(ordemServico.getIdDavOS());
                if (dav != null) {
                    dav.setStatus(StatusDAV.FECHADO);
                    DavRN.getInstance().alterar(dav, sessao);
                }
            }

            OrdemServicoEvento evento = OrdemServicoEventoRN.getInstance().incluirEvento(sessao, id,
                new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(ordemServico.getCodigo())
                        .append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString(), DataHoraFactory.getDataHora(), null, null,
                TipoOrdemServicoEventoEnum.CANCELAMENTO );

            if (naoExecutada) {
                ordemServico.setStatus(StatusOrdemServico.SERVICO_NAO_EXECUTADO.getId());
            } else {
                ordemServico.setStatus(StatusOrdemServico.CANCELADA.getId());
            }

            // Clearing both links after closing the documents means buscarListaRastreabilidade no
            // longer lists the budget or DAV as origins of this order.
            ordemServico.setIdOrcamentoFaturamento(null);
            ordemServico.setIdDavOS(null);

            atualizaInformacaoEventoNaOrdemServico(ordemServico, evento);

            this.alterar(ordemServico, sessao);
            gravaAuditoria(sessao, getTabela(), 1, ordemServicoAntes, ordemServico);
        }
    }

    /** The service order shows its latest event. */
    private void atualizaInformacaoEventoNaOrdemServico(OrdemServico ordemServico, OrdemServicoEvento evento) {
        // A null event leaves the previous last-event date and description in place.
        if (evento != null) {
            ordemServico.setDataUltimoEvento(evento.getData());
            ordemServico.setDescricaoUltimoEvento(evento.getDescricao());
        }
    }

    /** Loads the items of the service order. */
    public void buscarFilhos(OrdemServico ordemServico) {
        // Items are loaded only for an order that has an id; an unsaved or null order keeps its
        // current item list.
        if (ordemServico != null && ordemServico.getId() != null) {
            ordemServico.setItens(OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId()));
        }
    }

    /** Service order by id, with its items loaded. */
    public OrdemServico buscarPorIdComFilhos(Long id) {
        OrdemServico ordemServico = buscarPorId(id);
        buscarFilhos(ordemServico);
        return ordemServico;
    }

    /** Service order by its number. */
    public OrdemServico buscarPorCodigo(Long codigo) {
        // Turns the numeric code into text for the inherited string lookup; a null code returns
        // null without any query.
        return codigo == null ? null : buscarPorCodigo(String.valueOf(codigo));
    }

    // Footer text for printing: at most one line, built from the manufacturing number with accents
    // removed, and an empty list when the order is not found or has no such number.
    public List<String> getStringRodapePorCodigo(Long codigo) {
        List<String> l  = new ArrayList<String>();
        OrdemServico o  = this.buscarPorCodigo(codigo);
        if ((o != null) && (o.getNumeroFabricacao() != null) && (!o.getNumeroFabricacao().isEmpty())) {
            l.add(new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI(""))
                    .append(Util.removerAcentos(o.getNumeroFabricacao())).toString());
        }

        return l;
    }

    // Shared instance from PoolRegraNegocio; the methods of this class also reach themselves
    // through it.
    public static OrdemServicoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoRN.class);
    }

    public List<OrdemServico> buscarListaPorIdDocumentoFiscal(Long id) {
        return getDao().buscarListaPorIdDocumentoFiscal(id);
    }

    // Picks the next order number. Under PAF-ECF or PAF-NFC-e rules the DAV-OS numbering is used.
    // Otherwise a stored last code from ControleRN yields last + 1, and a null or zero stored code
    // falls back to getCodigoUnicoLong. For example, a stored 150 returns 151 unless 151 is
    // already taken, which raises an error.
    public Long getCodigoOrdemServico(Sessao sessao) throws UnicoMensagemUsuarioException {
        if (FilialRN.getInstance().aplicaRegrasDoPafEcfOuPafNfce(sessao)) {
            return DavRN.getInstance().getCodigoDav(sessao, TipoDocumentoDAV.DAV_OS);
        }

        Long codigoOS = ControleRN.getInstance().getUltimoCodigoOrdemServico();
        if (Util.longNullOuZero(codigoOS)) {
            return this.getCodigoUnicoLong(sessao);
        } else {
            Long proximoCodigo = (codigoOS + 1L);

            if (this.existeCodigoUnico(sessao, proximoCodigo)) {
                throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                        new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI(""))
                                .append(proximoCodigo).toString());
            }

            // The stored code is reset only after the uniqueness check passes, so when 151 already
            // exists the stored 150 is left as it was and the stored value is consumed at most
            // once.
            ControleRN.getInstance().zeraUltimoCodigoOrdemServico(sessao);
            return proximoCodigo;
        }
    }

    // Grid for choosing orders to import into a note. It selects rows by checkbox and filters by
    // default to the session's branch and to status FINALIZADA. The last column is shown only when
    // the user's preference allows seeing order prices.
    public GridControler getGridImportarParaNota(final Sessao sessao) {
        final List<ColunaSQL> lista  = new ArrayList<ColunaSQL>();
        lista.add(new ColunaSQL("", TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0, false));
        lista.add(new ColunaSQL("", InformacoesDesconto.IiIIiiiiiiIiiI(""), 80, true));
        lista.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""),
                TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 150, true,
                new String[] {InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        lista.add(new ColunaSQL("", TransmissorNfceUtil.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""),
                0, false, new String[] {TransmissorNfceUtil.IiIIiiiiiiIiiI("")}));
        lista.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                InformacoesDesconto.IiIIiiiiiiIiiI(""), 150, true,
                new String[] {TransmissorNfceUtil.IiIIiiiiiiIiiI("")}));
        lista.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                InformacoesDesconto.IiIIiiiiiiIiiI(""), 120, true,
                new String[] {TransmissorNfceUtil.IiIIiiiiiiIiiI("")}));
        lista.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                170, true));
        lista.add(new ColunaSQL("", InformacoesDesconto.IiIIiiiiiiIiiI(""), 100, true));
        lista.add(new ColunaSQL("", TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 100,
                sessao.getUsuario().getPreferenciaUsuario().isPermiteVisualizarPrecoOS()));

        GridControler grid  = new GridControler(sessao, this, lista);
        grid.setUsarCheckbox(true);
        grid.addReferenciaDefault(new Referencia(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                sessao.getFilial().getId()));
        grid.addReferenciaDefault(new Referencia(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                StatusOrdemServico.FINALIZADA.getId().intValue()));
        grid.setOrdemDefault(new Ordem(""));

        return grid;
    }

    // Checks that a set of orders can be billed together; an empty or null list is an error. Each
    // order must be FINALIZADA, or FATURADO_PARCIALMENTE but not yet billed to a note. Any other
    // status raises its own message. Ids that find no order are skipped.
    public void validarListaIdsOrdensServico(List<Long> idsOrdens, boolean verificarCliente) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(idsOrdens)) {
            throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        }

        Long idCliente = null;
        Long idCondicao = null;

        for (final Long id : idsOrdens) {
            final OrdemServico os = getInstance().buscarPorId(id);
            if (os != null) {
                final StatusOrdemServico status  = EnumUtils.getPorId(StatusOrdemServico.class, os.getStatus());
                if (!status.equals(StatusOrdemServico.FINALIZADA)) {
                    if (status.equals(StatusOrdemServico.FATURADO_PARCIALMENTE)) {
                        if (os.isFaturouParaNota()) {
                            throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                                    TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
                        }
                    } else if (status.equals(StatusOrdemServico.FATURADA)) {
                        throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                                TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
                    } else if (status.equals(StatusOrdemServico.FATURADA_POR_DAVOS)) {
                        throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                                TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
                    } else {
                        throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                                TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
                    }
                }

                // With verificarCliente, every order must have the client of the first one
                // checked.
                if (verificarCliente) {
                    if (idCliente == null) {
                        idCliente = os.getIdCliente();
                    } else if (!idCliente.equals(os.getIdCliente())) {
                        throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                                new StringBuilder().append(TransmissorNfceUtil.IiIIiiiiiiIiiI(""))
                                .append(Util.newLine()).append(InformacoesDesconto.IiIIiiiiiiIiiI(""))
                                .toString());
                    }
                }

                // Orders without a payment condition are skipped here, and those that have one
                // must all share it; conditions [none, 3, 3] pass while [3, 4] fail.
                if (!Util.longNullOuZero(os.getIdCondicaoPagamento())) {
                    if (idCondicao == null) {
                        idCondicao = os.getIdCondicaoPagamento();
                    } else if (!os.getIdCondicaoPagamento().equals(idCondicao)) {
                        throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                            new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI(""))
                            .append(Util.newLine()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString());
                    }
                }
            }
        }
    }

    public String buscarCodigosPorListaId(List<Long> list) {
        return getDao().buscarCodigosPorListaId(list);
    }

    // Chooses how the client is told the order is finished: the client's own setting wins, then
    // the branch property, and a property value EnumUtils cannot map falls back to EMAIL. With no
    // client setting and an unmapped property the result is EMAIL.
    public TipoAvisoFinalizacaoOS buscarTipoEnvioAviso(OrdemServico ordemServico) {
        Filial filial = FilialRN.getInstance().buscarPorId(ordemServico.getIdFilial());
        // propriedade 428: tipo de aviso de finalização da OS ao cliente
        Integer enviarAviso = PropriedadeRN.getInstance().getPropriedadeInt(filial, 428);

        TipoAvisoFinalizacaoOS enviar = EnumUtils.getPorId(TipoAvisoFinalizacaoOS.class, enviarAviso);
        if (enviar == null) {
            enviar = TipoAvisoFinalizacaoOS.EMAIL;
        }

        TipoAvisoFinalizacaoOS aviso = null;
        Entidade cliente  = EntidadeRN.getInstance().buscarPorId(ordemServico.getIdCliente());
        if (cliente != null) {
            aviso = cliente.getTipoAvisoFinalizarOS();
        }

        if (aviso != null) {
            return aviso;
        }

        return enviar;
    }

    // Applies a financial document type and payment condition to each order and recomputes item
    // and order totals. Prices are recalculated only when isRecalcular is set and the condition
    // changes. Each order is then saved and audited.
    public void atualizarInfoFaturamentoListaOS(Sessao sessao, List<OrdemServico> ordens, Long idTipoDocumentoFinanceiro,
        Long idCondicaoPagamento, ConfiguracaoOrdemServico configOS, boolean isRecalcular) throws UnicoMensagemUsuarioException {
        boolean ativarPautaPrecoItem = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);

        for (OrdemServico os : ordens) {
            buscarFilhos(os);
            OrdemServico osAntes  = (OrdemServico) os.clonar();

            BigDecimal totalGeral = BigDecimal.ZERO;
            BigDecimal totalProduto = BigDecimal.ZERO;
            BigDecimal totalServico = BigDecimal.ZERO;

            for (final OrdemServicoItem i : os.getItens()) {
                // The new condition is compared with the order's current one here, before
                // setIdCondicaoPagamento below replaces it, so passing the same condition never
                // reprices.
                if (!Objects.equals(idCondicaoPagamento, os.getIdCondicaoPagamento()) && isRecalcular) {
                    boolean isFaturamento = OrdemServicoItemRN.getInstance().isRecalcarPrecoItemFaturamento(sessao, i,
                        os, configOS );

                    BigDecimal preco;
                    // Base price: the informed price when the order has no condition; otherwise
                    // the original price, or a catalog lookup when that is null or zero. The
                    // lookup uses the item's price list when PAUTA_PRECO_ITEM is active, else the
                    // order's.
                    if (Util.longNullOuZero(os.getIdCondicaoPagamento())) {
                        preco = i.getPrecoInformado();

                    } else {
                        preco = i.getPrecoOriginal();
                        if (Util.bigDecimalNullOrZero(preco)) {

                            ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(sessao.getFilial(), i.getIdProduto(),
                                    ativarPautaPrecoItem ? i.getPautaPreco() : os.getPautaPreco(),
                                    VariacaoRN.getInstance().stringToMap(i.getVariacoes()), i.getIdEmbalagem());

                            preco = ProdutoRN.getInstance().getPreco(consultaPrecoProduto).getPreco();
                        }
                    }

                    // The payment-condition adjustment is applied only when OrdemServicoItemRN
                    // says this item is to be recalculated for billing.
                    if (isFaturamento) {
                        preco = CondicaoPagamentoRN.getInstance().calcularPrecoPorCondicaoPagamento(idCondicaoPagamento, preco);
                    }

                    // Rounds to the product's own decimal places with HALF_EVEN; a price of 10.125
                    // with 2 decimals becomes 10.12.
                    i.setPreco(preco.setScale(ProdutoRN.getInstance().getCasasDecimais(i.getIdProduto()), BigDecimal.ROUND_HALF_EVEN));
                }

                // Item total is price × quantity − item discount − share of the subtotal discount;
                // 2 × 15.00 − 1.00 − 0.50 = 28.50. It is stored on every item, gifts and kit
                // parents included.
                final BigDecimal total = i.getPreco().multiply(i.getQuantidade()).subtract(i.getDesconto())
                        .subtract(i.getDescontoSubTotal());
                i.setTotal(total);

                // Gift items and kit parents are left out of the order totals. The rest add to the
                // general total, and to the product or service total by product type. An item
                // whose product is not found counts only in the general total.
                if(i.getBrinde() == 1) {
                    continue;
                } else if (i.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
                    totalGeral = totalGeral.add(total).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                    final Produto produto  = ProdutoRN.getInstance().buscarPorId(i.getIdProduto());
                    if (produto != null) {
                        if (TipoRegistroProduto.PRODUTO.equals(produto.getTipo())) {
                            totalProduto = totalProduto.add(total).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        } else if (TipoRegistroProduto.SERVICO.equals(produto.getTipo())) {
                            totalServico = totalServico.add(total).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        }
                    }
                }
            }

            os.setIdTipoDocumentoFinanceiro(idTipoDocumentoFinanceiro);
            os.setIdCondicaoPagamento(idCondicaoPagamento);

            // compareTo ignores scale, so 10.0 and 10.00 count as equal. Only a changed general
            // total updates the three stored values and uses gravar; otherwise alterar saves just
            // the new document type and condition.
            if (totalGeral.compareTo(os.getValor()) != 0) {
                os.setValor(totalGeral);
                os.setValorProdutos(totalProduto);
                os.setValorServicos(totalServico);
                gravar(1, os, sessao);
            } else {
                alterar(os, sessao);
            }

            gravaAuditoria(sessao, getTabela(), 1, osAntes, os);
        }
    }

    // An order can join a grouped financial entry only if it is FATURADA and has not already
    // generated its own financial entry.
    public void validarOSParaAgruparFinanceiro(Long id) throws UnicoMensagemUsuarioException {
        OrdemServico ordemServico  = buscarPorId(id);

        if (!StatusOrdemServico.FATURADA.getId().equals(ordemServico.getStatus())) {
            throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                    new StringBuilder().append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(ordemServico.getCodigo())
                            .append(InformacoesDesconto.IiIIiiiiiiIiiI("")).toString());
        }

        if (ordemServico.isGerouFinanceiro()) {
            throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(ordemServico.getCodigo())
                    .append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString());
        }
    }

    public void marcarOrdensServicoGerouFinanceiro(List<OrdemServico> ordensServico) throws UnicoMensagemUsuarioException {
        getDao().marcarOrdensServicoGerouFinanceiro(ordensServico);
    }

    // True when no item of any given order is a PRODUTO. Items already loaded on an order are
    // used; otherwise they are queried. The search stops at the first product found, and an empty
    // order list gives true.
    public boolean isOsApenasServico(List<OrdemServico> ordensServico) {
        boolean produto = false;
        for (final OrdemServico ordemServico : ordensServico) {
            List<OrdemServicoItem> itens;

            if (!Util.listNullOrEmpty(ordemServico.getItens())) {
                itens = ordemServico.getItens();
            } else {
                itens = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId());
            }

            for (final OrdemServicoItem item : itens) {
                final TipoRegistroProduto tipoRegistroProduto = ProdutoRN.getInstance().getTipoRegistroProduto(item.getIdProduto());
                if (TipoRegistroProduto.PRODUTO.equals(tipoRegistroProduto)) {
                    produto = true;
                    break;
                }
            }

            if (produto) {
                break;
            }
        }

        return !produto;
    }

    // An order can be edited only if it exists, has not been billed to a coupon or a note, and its
    // status allows changes.
    public boolean isPermiteAlterar(Long id) {
        OrdemServico ordemServico  = buscarPorId(id);

        if (ordemServico != null) {
            if (!ordemServico.isFaturouParaCupom() && !ordemServico.isFaturouParaNota()) {
                StatusOrdemServico ordemServicoStatus = EnumUtils.getPorId(StatusOrdemServico.class, ordemServico.getStatus());
                return ordemServicoStatus.isPermiteAlterar();
            }
        }

        return false;
    }

    // Variant that always queries the items; an item whose product is not found does not make the
    // result false.
    public boolean isOsApenasServico(Long idOrdemServico) {
        boolean isApenasServico = true ;
        List<OrdemServicoItem> listaItens = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(idOrdemServico);

        for(OrdemServicoItem os : listaItens) {
            Produto produto  = ProdutoRN.getInstance().buscarPorId(os.getIdProduto());

            if(produto != null) {
                if(TipoRegistroProduto.PRODUTO.equals(produto.getTipo())) {
                    isApenasServico = false;
                    break;
                }
            }
        }

        return isApenasServico;
    }

    // Creates an order from a billing budget that must be FECHADO; a budget that is not found
    // gives null. The new order is linked to the budget, saved, and then the budget module is told
    // about it through atualizarOrcamentoFaturamentoPorOS.
    public OrdemServico gerarOrdemServicoPorOrcamentoFaturamento(Sessao sessao, Long idOrcamento) throws UnicoMensagemUsuarioException {

        OrcamentoFaturamento tataviva = OrcamentoFaturamentoCommonRN.getInstance().buscarPorId(idOrcamento);

        if (tataviva == null) {
            return null;
        }

        if (!StatusDAV.FECHADO.equals(tataviva.getStatus())) {
            throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        }

        //Primeira coisa, verificar se o "Atendente" é técnico;
        Long idTecnico  = null;
        Entidade atendente  = EntidadeRN.getInstance().buscarPorId(tataviva.getIdRepresentante());
        // The representative becomes the technician only when its tecnico value is 1; comparing
        // from Integer.valueOf(1) also copes with a null value.
        if (atendente != null && Integer.valueOf(1).equals(atendente.getTecnico())) {
            idTecnico  = atendente.getId();
        }

        GeradorOrdemServico geradorOS  = new GeradorOrdemServico(
            tataviva.getIdFilial(), tataviva.getIdCliente(), idTecnico, tataviva.getIdRepresentante2(),
            DataHoraFactory.getDataHora(), tataviva.getPautaPreco(), tataviva.getValorBruto(), tataviva.getObservacao(),
            tataviva.getIdcondicaopagamento(), tataviva.getIdTipoDocumentoFinanceiro(), tataviva.getIdUsuario()
        );

        List<OrcamentoFaturamentoItem> itensTataviva = OrcamentoFaturamentoItemRN.getInstance().buscarListaPorIdFaturamento(
            idOrcamento);

        for (OrcamentoFaturamentoItem item : itensTataviva) {
            // Lots are grouped by lot id with their quantities summed, so entries (lot 4, 2), (lot
            // 4, 3), (lot 9, 1) become {4: 5, 9: 1}.
            Map<Long, BigDecimal> lotes = item.getLotes().stream()
                .collect(Collectors.groupingBy(DavItemLote::getIdLote,
                    Collectors.mapping(DavItemLote::getQuantidade, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));

            // Budget items carry no serial numbers, so null is passed in that position.
            geradorOS.adicionarItem(item.getIdProduto(), item.getIdUnidadeMedida(), item.getIdEmbalagem(), item.getFatorConversao(),
                item.getQuantidade(), item.getPrecoUnitario(), item.getPrecoOriginal(), item.getPercentualdesconto(),
                item.getDesconto(), item.getDescontoSubtotal(), item.getTotalBruto(), item.getVariacoes(), item.getBrinde(),
                item.getDescontoPromocao(), lotes, item.getIdMotivoDesconto(), item.getIdPromocao(), item.getIdUsuarioDesconto(),
                null, item.getInformacaoAdicional(), item.getPautaPreco(), item.getTipoKit());
        }

        OrdemServico ordemServico = geradorOS.getOrdemServico(sessao);

        ordemServico.setIdOrcamentoFaturamento(idOrcamento);

        // The subtotal discount is copied after the generator builds the order, so these header
        // values are the ones saved.
        ordemServico.setPercentualDescontoSubtotal(tataviva.getPercentualDescontoSubtotal());
        ordemServico.setDescontoSubTotal(tataviva.getDescontoSubTotal());

        this.gravar(0, ordemServico, sessao);

        OrcamentoFaturamentoRN.getInstance().atualizarOrcamentoFaturamentoPorOS(sessao, idOrcamento);

        return ordemServico;
    }

    // Creates an order from a DAV-OS that must be FECHADO; one that is not found gives null.
    // Items, lots, serial numbers and vehicle or object data are copied. After the save the DAV is
    // set to ORDEM_SERVICO_GERADA.
    public OrdemServico gerarOrdemServicoPorDavOS(Sessao sessao, Long idDavOS) throws UnicoMensagemUsuarioException {
        final Dav dav = DavRN.getInstance().buscarPorId(idDavOS);

        if (dav == null) {
            return null;
        }

        if (!StatusDAV.FECHADO.equals(dav.getStatus())) {
            throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        }

        //Primeira coisa, verificar se o "Atendente" é técnico;
        Long idTecnico  = null;
        final Entidade atendente  = EntidadeRN.getInstance().buscarPorId(dav.getIdRepresentante());

        if (atendente != null && Integer.valueOf(1).equals(atendente.getTecnico())) {
            idTecnico = atendente.getId();
        }

        final GeradorOrdemServico geradorOS  = new GeradorOrdemServico(
            dav.getIdFilial(), dav.getIdCliente(), idTecnico, dav.getIdRepresentante2(),
            DataHoraFactory.getDataHora(), dav.getPautaPreco(), dav.getValorBruto(), dav.getObservacao(),
            dav.getIdcondicaopagamento(), dav.getIdTipoDocumentoFinanceiro(), dav.getIdUsuario()
        );

        final List<DavItem> davItens = DavItemRN.getInstance().buscarListaPorIdDav(idDavOS);
        for (final DavItem item : davItens) {
            // Items without serial numbers pass an empty list rather than null.
            List<String> serialNumber  = new ArrayList<>();

            if (!Util.listNullOrEmpty(item.getItensNumeroSerie())) {
                serialNumber  = item.getItensNumeroSerie().stream().map(AbstractDavItemSerie::getNumeroSerie)
                        .collect(Collectors.toList());
            }

            final Map<Long, BigDecimal> lotes = item.getLotes().stream()
                    .collect(Collectors.groupingBy(DavItemLote::getIdLote, Collectors
                    .mapping(DavItemLote::getQuantidade,
                    Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));

            geradorOS.adicionarItem(item.getIdProduto(), item.getIdUnidadeMedida(), item.getIdEmbalagem(), item.getFatorConversao(),
                item.getQuantidade(), item.getPrecoUnitario(), item.getPrecoOriginal(),
                item.getPercentualdesconto(), item.getDesconto(), item.getDescontoSubTotal(), item.getTotalBruto(),
                item.getVariacoes(), item.getBrinde(), item.getDescontoPromocao(), lotes, item.getIdMotivoDesconto(),
                item.getIdPromocao(), item.getIdUsuarioDesconto(), serialNumber, item.getInformacaoAdicional(),
                item.getPautaPreco(), item.getTipoKit());
        }

        final OrdemServico ordemServico = geradorOS.getOrdemServico(sessao);

        ordemServico.setMarca(dav.getMarca());
        ordemServico.setModelo(dav.getModelo());
        ordemServico.setAnoFabricacao(dav.getAnoFabricacao());
        ordemServico.setPlaca(dav.getPlaca());
        ordemServico.setRenavam(dav.getRenavam());
        // The DAV's serial number is stored as the order's manufacturing number, the field that
        // the footer and print text read.
        ordemServico.setNumeroFabricacao(dav.getNumeroSerie());

        ordemServico.setIdDavOS(dav.getId());

        ordemServico.setPercentualDescontoSubtotal(dav.getPercentualDescontoSubtotal());
        ordemServico.setDescontoSubTotal(dav.getDescontoSubTotal());

        this.gravar(0, ordemServico, sessao);

        // The DAV status is changed only after the order has been saved, so a failed save leaves
        // the DAV still FECHADO.
        dav.setStatus(StatusDAV.ORDEM_SERVICO_GERADA);
        DavRN.getInstance().alterar(dav, sessao);
        return ordemServico;
    }

    // Builds the parameter map for printing an order as a DAV. It holds the id, code, coo, a
    // description text, totals, discount, the session branch's e-mail, the date, the payment
    // condition, attendant, branch and client data. Entries for lookups that find nothing are
    // simply absent.
    @SuppressFBWarnings
    (value = "RCN_REDUNDANT_NULLCHECK_OF_NONNULL_VALUE", justification = "Mantido por compatibilidade")
    public HashMap<String, Object> getParametrosImpressaoDavOS(Sessao sessao, OrdemServico o) throws UnicoMensagemUsuarioException {
        ConfiguracaoOrdemServico os  = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);

        StringBuilder sb = new StringBuilder();
        // Observations come first, followed by a line break whenever any text is present.
        if (!o.getObservacao().isEmpty()) {
            if (sb.length() > 0) {
                sb.append(Util.newLine());
            }

            sb.append(o.getObservacao());
        }

        if (sb.length() > 0) {
            sb.append(Util.newLine());
        }

        // The descriptive text depends on the branch configuration: product data when the object
        // type is PRODUTO, object data when it is OBJETO (vehicle fields or the object's number),
        // else the order's own number. Without configuration the order's number is used.
        if (os != null) {
            if (os.getTipoObjeto().equals(TipoObjetoConfOrdemServico.PRODUTO)) {
                Produto produto  = ProdutoRN.getInstance().buscarPorId(o.getIdProduto());
                if (produto != null) {
                    sb.append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(produto.getAnoFabricacao())
                            .append(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
                    sb.append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(produto.getPlacaVeiculo())
                            .append(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
                    sb.append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(produto.getRenavam());
                }
            } else if (os.getTipoObjeto().equals(TipoObjetoConfOrdemServico.OBJETO)) {
                Objeto objeto  = ObjetoRN.getInstance().buscarPorId(o.getIdObjeto());
                if (objeto != null) {
                    if (os.getTipo() == TipoConfiguracaoOrdemServico.VEICULO) {
                        sb.append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(objeto.getMarca());
                        sb.append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(objeto.getModelo());
                        sb.append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(objeto.getPlaca());
                        sb.append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(objeto.getAnoFabricacao());
                        sb.append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(objeto.getAnoFabricacao());
                    } else {
                        sb.append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(objeto.getNumeroFabricacao());
                    }
                }
            } else {
                sb.append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(o.getNumeroFabricacao());
            }
        } else {
            sb.append(InformacoesDesconto.IiIIiiiiiiIiiI("")).append(o.getNumeroFabricacao());
        }

        HashMap<String, Object> map  = new HashMap<String, Object>();
        map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), o.getId());
        map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), Util.zeroEsquerda(o.getCodigo(), 11));
        // The coo entry is null when coo is zero, so an order not billed through the POS prints
        // without it.
        map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), o.getCoo().intValue() > 0 ? Util.zeroEsquerda(o.getCoo(), 6) : null);
        map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), sb.toString());
        // Gross total is products plus services, separate from the stored order value put in a
        // later entry.
        map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), o.getValorProdutos().add(o.getValorServicos()));
        // caso a os tenha desconto no subtotal e abatimento nos itens, deve-se somar o valor do desconto dos itens
        map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                o.getDescontoSubTotal().add(o.getDescSubtotalProduto()).add(o.getDescSubtotalServico()));
        map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), o.getValor());
        map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), sessao.getFilial().getEmail());
        map.put("", Util.formataDataHora(o.getData(), ""));
        map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Boolean.FALSE);

        CondicaoPagamento condicao  = CondicaoPagamentoRN.getInstance().buscarPorId(o.getIdCondicaoPagamento());
        if (condicao != null) {
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), condicao.getDescricao());
        }

        Entidade ent  = EntidadeRN.getInstance().buscarPorId(o.getIdAtendente());
        if (ent != null) {
            map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), ent.getNome());
        }

        Filial filial  = FilialRN.getInstance().buscarPorId(o.getIdFilial());
        if (filial != null) {
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), filial.getNome());
            map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), filial.getCnpj());
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), filial.getEndereco());
            map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), filial.getNumero());
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), filial.getComplemento());
            map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), filial.getBairro());
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), filial.getCep());
            map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), filial.getTelefone());

            Cidade cidade  = CidadeRN.getInstance().buscarPorId(filial.getIdCidade());
            if (cidade != null) {
                map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), cidade.getNome());
            }

            Estado estado  = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
            if (estado != null) {
                map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), estado.getCodigo());
            }
        }

        Entidade cliente  = EntidadeRN.getInstance().buscarPorId(o.getIdCliente());
        if (cliente != null) {
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), cliente.getNome());
            map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), cliente.getCnpjCpf());
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), cliente.getEndereco().getEndereco());
            map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), cliente.getEndereco().getNumero());
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), cliente.getEndereco().getComplemento());
            map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), cliente.getEndereco().getBairro());
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), cliente.getEndereco().getCep());
            map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), cliente.getTelefone());
            map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), cliente.getCelular());

            Cidade cidade  = CidadeRN.getInstance().buscarPorId(cliente.getEndereco().getIdCidade());
            if (cidade != null) {
                map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), cidade.getNome());
            }

            Estado estado  = EstadoRN.getInstance().buscarPorId(cliente.getEndereco().getIdEstado());
            if (estado != null) {
                map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), estado.getCodigo());
            }
        }

        return map;
    }


    // One map per stored item. The map joins the list before it is filled, so an item whose
    // product is missing from CacheSistema still yields an empty entry and the item positions stay
    // aligned.
    public List<Map<String, ?>> getItensDavOSParaImpressao(OrdemServico os) {
        List<Map<String, ?>> itens  = new ArrayList<Map<String, ?>>();
        List<OrdemServicoItem> itensOS  = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(os.getId());

        for (OrdemServicoItem ii : itensOS) {
            Map<String, Object> map  = new HashMap<String, Object>();
            itens.add(map);

            Produto pro  = CacheSistema.getInstance().getProduto(ii.getIdproduto());
            if (pro != null) {
                BigDecimal desconto = ii.getDesconto();
                BigDecimal acrescimo = ii.getAcrescimo();
                // A price below the original adds the gap times quantity to the discount, and a
                // price above adds it to the surcharge. Original 10, price 8, quantity 3 and
                // discount 1 give a printed discount of 1 + 2 × 3 = 7.
                if ((ii.getPreco().compareTo(ii.getPrecoOriginal())) < 0) {

                    final BigDecimal diferenca = ii.getPrecoOriginal().subtract(ii.getPreco());
                    desconto = desconto.add(diferenca.multiply(ii.getQuantidade()));

                } else if ((ii.getPreco().compareTo(ii.getPrecoOriginal())) > 0) {

                    final BigDecimal diferenca = ii.getPreco().subtract(ii.getPrecoOriginal());
                    acrescimo = acrescimo.add(diferenca.multiply(ii.getQuantidade()));

                }

                map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), ii.getContador());
                map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), pro.getCodigo());
                map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), ii.isCancelado() ? 1 : 0);
                map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), false);
                map.put("", ii.getQuantidade());
                map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), desconto);
                map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), acrescimo);
                map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), ii.getPrecoOriginal());
                map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), ii.getBrinde());

                map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), ii.getIdPromocao());

                BigDecimal itensTotalBruto  = ii.getTotal();
                map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), itensTotalBruto);

                StringBuilder st  = new StringBuilder();
                st.append(pro.getNome());
                if (ii.getBrinde() == 1) {
                    st.append(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
                }

                if (!Util.longNullOuZero(ii.getIdPromocao())) {
                    st.append(InformacoesDesconto.IiIIiiiiiiIiiI(""));
                }

                // Each variation key is looked up by product, type and key; keys with no variation
                // record are skipped and the rest append description and value.
                if (!Util.stringNullOrEmpty(ii.getVariacoes())) {
                    st.append(" ");

                    Map<Integer, Integer> variacoes  = VariacaoRN.getInstance().stringToMap(ii.getVariacoes());
                    for (Map.Entry<Integer, Integer> v : variacoes.entrySet()) {
                        Variacao var  = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(ii.getIdproduto(),
                            TipoVariacao.TIPO_VARIACAO, v.getKey());

                        if (var != null) {
                            st.append(var.getDescricao()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI(""))
                                    .append(variacoes.get(v.getKey())).append(" ");
                        }
                    }
                }

                map.put(InformacoesDesconto.IiIIiiiiiiIiiI(""), st.toString());

                Unidademedida un  = CacheSistema.getInstance().getUnidadeMedida(ii.getIdUnidadeMedida());
                if (un != null) {
                    String c = un.getCodigo();
                    // The unit code is extended with the conversion factor only when that factor
                    // exceeds 1, rounded to the unit's decimal places.
                    if (ii.getFatorConversao().compareTo(BigDecimal.ONE) > 0) {
                        BigDecimal fator  = ii.getFatorConversao().setScale(un.getCasasdecimais(), BigDecimal.ROUND_HALF_EVEN);
                        c = new StringBuilder().append(c).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(fator)
                                .append(InformacoesDesconto.IiIIiiiiiiIiiI("")).toString();
                    }

                    map.put(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), c);
                }
            }
        }

        return itens;
    }

    // Applies a POS operation to the order whose code is passed in: copies coo, ccf and pdv, sets
    // the status and the coupon flag, then saves and audits. A semaphore lock is taken first so
    // concurrent POS calls cannot update orders at the same time.
    public OrdemServico baixarOsPeloPdv(Sessao sessao, Long idOs, Operacao operacao) throws UnicoMensagemUsuarioException {

        SemaforoCommonRN.getInstance().travarTabela(sessao, InformacoesDesconto.IiIIiiiiiiIiiI(""));

        ConfiguracaoOrdemServico configuracao =
                ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);

        OrdemServico os  = this.buscarPorCodigo(idOs);
        OrdemServico ordemServicoAntes  = (OrdemServico) os.clonar();

        os.setCoo(operacao.getCoo());
        os.setCcf(operacao.getCcfgnf());
        os.setPdv(operacao.getPdv());

        // A cancelled operation clears the coupon flag. Under CUPOM_NFSE billing, an order already
        // billed to a note returns to FATURADO_PARCIALMENTE; under PAF rules it becomes
        // SERVICO_NAO_EXECUTADO; otherwise it returns to FINALIZADA.
        if (operacao.isCancelado()) {
            if (configuracao.getTipoGeracaoFaturamentoOS() == TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE &&
                os.isFaturouParaNota()) {
                os.setStatus(StatusOrdemServico.FATURADO_PARCIALMENTE.getId());
            } else if (FilialRN.getInstance().aplicaRegrasDoPafEcfOuPafNfce(sessao)) {
                os.setStatus(StatusOrdemServico.SERVICO_NAO_EXECUTADO.getId());
            } else {
                os.setStatus(StatusOrdemServico.FINALIZADA.getId());
            }
            os.setFaturouParaCupom(false);
        } else {
            // Under CUPOM_NFSE billing, an order with a nonzero service value not yet billed to a
            // note is only partly billed by the coupon. Every other case counts as fully billed.
            if (configuracao.getTipoGeracaoFaturamentoOS() == TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE &&
                !os.isFaturouParaNota() && !Util.bigDecimalNullOrZero(os.getValorServicos())) {
                os.setStatus(StatusOrdemServico.FATURADO_PARCIALMENTE.getId());
            } else {
                os.setStatus(StatusOrdemServico.FATURADA.getId());
            }
            os.setFaturouParaCupom(true);
        }

        this.alterar(os, sessao);

        gravaAuditoria(sessao, getTabela(), 1, ordemServicoAntes, os);

        return os;
    }

    // Print mode for the DAV comes from a branch property, and a value EnumUtils cannot map falls
    // back to NAO_FISCAL.
    public DavSaidaImpressao getSaidaImpressao(Sessao sessao) {
        // propriedade 146: modo de impressão do DAV
        Integer saidaImpressaoId = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 146);

        DavSaidaImpressao saidaImpressao = EnumUtils.getPorId(DavSaidaImpressao.class, saidaImpressaoId);
        if (saidaImpressao == null) {
            return DavSaidaImpressao.NAO_FISCAL;
        }

        return saidaImpressao;
    }

    // Merges two or more finalized orders of one client into a new FINALIZADA order. The lowest
    // code is the base; texts, images and files are combined and totals come from the chosen
    // items. Every source order is then marked MESCLADO with a link to the new one. Returns the
    // new order's code.
    public Long mesclar(Sessao sessao, List<Long> idsOs, List<OrdemServicoItem> itens) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();

        if (idsOs == null || idsOs.size() < 2) {
            throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                InformacoesDesconto.IiIIiiiiiiIiiI(""));
        }

        if (Util.listNullOrEmpty(itens)) {
            throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                InformacoesDesconto.IiIIiiiiiiIiiI(""));
        }

        List<OrdemServico> ordens = new ArrayList<>(idsOs.size());
        Long idCliente  = null;

        // Every order is checked for FINALIZADA and for the same client before anything is
        // written, so one bad order aborts the merge with no change.
        for (Long id : idsOs) {
            final OrdemServico ordem  = this.buscarPorId(id);
            if (!ordem.getStatus().equals(StatusOrdemServico.FINALIZADA.getId())) {
                throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                    new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI(""))
                        .append(getCodigoDavFormatado(ordem.getCodigo()))
                        .append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString());
            }

            if (idCliente != null && !ordem.getIdCliente().equals(idCliente)) {
                throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""),
                    TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
            }

            idCliente  = ordem.getIdCliente();
            ordens.add(ordem);
        }

        // Sorting by code makes the lowest code the base and orders the merged texts; codes 30, 12
        // and 25 give base 12 and texts in the order 12, 25, 30.
        ordens.sort(Comparator.comparing(OrdemServico::getCodigo));

        final OrdemServico novaOs  = (OrdemServico) ordens.get(0).clonar();
        final List imagens = new ArrayList<>(idsOs.size() * 5);

        imagens.addAll(OrdemServicoImagemCommonRN.getInstance().buscarListaPorIdOrdemServicoTipoArquivo(novaOs.getId(),
            TipoArquivoOS.IMAGEM));

        final List arquivos = new ArrayList<>(idsOs.size() * 5);
        arquivos.addAll(OrdemServicoImagemCommonRN.getInstance().buscarListaPorIdOrdemServicoTipoArquivo(novaOs.getId(),
                TipoArquivoOS.ARQUIVO));

        // The sizes given to these builders and lists are only capacity hints; they grow as
        // needed.
        StringBuilder problemaRelatado = new StringBuilder(novaOs.getProblemaDescrito().length() * ordens.size());
        appendMesclagem(problemaRelatado, novaOs.getProblemaDescrito(), novaOs.getCodigo());

        StringBuilder observacao = new StringBuilder(10 * ordens.size());
        appendMesclagem(observacao, novaOs.getObservacao(), novaOs.getCodigo());

        StringBuilder laudoTecnico = new StringBuilder(10 * ordens.size());
        appendMesclagem(laudoTecnico, novaOs.getLaudoTecnico(), novaOs.getCodigo());

        StringBuilder servicoExecutado = new StringBuilder(10 * ordens.size());
        appendMesclagem(servicoExecutado, novaOs.getServicoExecutado(), novaOs.getCodigo());

        StringBuilder servicoNaoExecutado = new StringBuilder(10 * ordens.size());
        appendMesclagem(servicoNaoExecutado, novaOs.getServicoNaoExecutado(), novaOs.getCodigo());

        // Index 0 is the base order, already appended above, so the loop starts at 1 to avoid
        // adding its texts and files twice.
        for (int i = 1; i < ordens.size(); i++) {
            final OrdemServico os  = ordens.get(i);

            appendMesclagem(problemaRelatado, os.getProblemaDescrito(), os.getCodigo());
            appendMesclagem(observacao, os.getObservacao(), os.getCodigo());
            appendMesclagem(laudoTecnico, os.getLaudoTecnico(), os.getCodigo());
            appendMesclagem(servicoExecutado, os.getServicoExecutado(), os.getCodigo());
            appendMesclagem(servicoNaoExecutado, os.getServicoNaoExecutado(), os.getCodigo());

            imagens.addAll(OrdemServicoImagemCommonRN.getInstance().buscarListaPorIdOrdemServicoTipoArquivo(os.getId(),
                TipoArquivoOS.IMAGEM));
            arquivos.addAll(OrdemServicoImagemCommonRN.getInstance().buscarListaPorIdOrdemServicoTipoArquivo(os.getId(),
                TipoArquivoOS.ARQUIVO));
        }

        // Fiscal printing fields copied from the base order are reset so the merged order carries
        // no coupon data.
        novaOs.setCcf(0);
        novaOs.setCoo(0);
        novaOs.setCooGer(0);
        novaOs.setEcfmarca("");
        novaOs.setEcfmfadicional("");
        novaOs.setEcfmodelo("");
        novaOs.setEcfserie("");
        novaOs.setEcftipo("");
        novaOs.setDataHoraImpressao(null);

        novaOs.setProblemaDescrito(problemaRelatado.toString());
        novaOs.setObservacao(observacao.toString());
        novaOs.setLaudoTecnico(laudoTecnico.toString());
        novaOs.setServicoExecutado(servicoExecutado.toString());
        novaOs.setServicoNaoExecutado(servicoNaoExecutado.toString());

        BigDecimal valor = BigDecimal.ZERO;
        BigDecimal valorProduto = BigDecimal.ZERO;
        BigDecimal valorServico = BigDecimal.ZERO;
        BigDecimal valorBrinde = BigDecimal.ZERO;

        // Totals come from the stored copy of each chosen item, skipping missing, cancelled and
        // kit-parent items. Items that are not PRODUTO count as service. A 50.00 product plus a
        // 20.00 gift service give valor 70, products 50, services 20 and gifts 20.
        for (final OrdemServicoItem i  : itens) {
            final OrdemServicoItem itemBanco  = OrdemServicoItemRN.getInstance().buscarPorId(i.getId());
            if (itemBanco == null || itemBanco.isCancelado()) {
                continue;
            }

            if (itemBanco.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                continue;
            }

            itemBanco.setIdOrdemServico(null);

            final Produto produto = ProdutoRN.getInstance().buscarPorId(itemBanco.getIdproduto());

            if (produto.getTipo() == TipoRegistroProduto.PRODUTO) {
                valorProduto = valorProduto.add(itemBanco.getTotal());
            } else {
                valorServico = valorServico.add(itemBanco.getTotal());
            }

            if(itemBanco.getBrinde() == 1) {
                valorBrinde = valorBrinde.add(itemBanco.getTotal());
            }

            valor = valor.add(itemBanco.getTotal());
        }

        // Each chosen item from the second onward gets a RegistroD4PafEcf holding an inclusion
        // entry.
        for (int i = 1; i < itens.size(); i++) {
            final OrdemServicoItem item  = itens.get(i);
            final RegistroD4PafEcf registro = new RegistroD4PafEcf();
            registro.addItem(item, ELogItemTipo.INCLUSAO);
            item.setRegistroD4(registro);
        }

        // The copied id and code are cleared so the base order's identity is not reused; the code
        // returned at the end is read from novaOs after gravar.
        novaOs.setId(null);
        novaOs.setCodigo(null);

        novaOs.setValor(valor);
        novaOs.setValorProdutos(valorProduto);
        novaOs.setValorServicos(valorServico);
        novaOs.setValorBrinde(valorBrinde);

        novaOs.setItens(itens);
        novaOs.setImagens(imagens);
        novaOs.setArquivos(arquivos);
        novaOs.setStatus(StatusOrdemServico.FINALIZADA.getId());

        final Long id  = this.gravar(0, novaOs, sessao);
        gravaAuditoria(sessao, getTabela(), 0, null, novaOs);

        // All source orders, the base one included, are marked MESCLADO and point to the new id,
        // which buscarListaRastreabilidade uses to link them both ways.
        for (final OrdemServico o : ordens) {
            final OrdemServico ordemServicoAntes  = (OrdemServico) o.clonar();

            o.setStatus(StatusOrdemServico.MESCLADO.getId());
            o.setIdOsMesclada(id);

            this.alterar(o, sessao);
            gravaAuditoria(sessao, getTabela(), 1, ordemServicoAntes, o);
        }

        return novaOs.getCodigo();
    }

    // Adds one order's text under a header carrying its code. Null or empty texts add nothing, and
    // a separator goes in front of every block except the first.
    private static void appendMesclagem(StringBuilder builder, String campo, Long idOrdem) {
        if (!Util.stringNullOrEmpty(campo)) {

            if (builder.length() > 0) {
                builder.append(InformacoesDesconto.IiIIiiiiiiIiiI(""));
            }

            builder.append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(idOrdem)
                    .append(InformacoesDesconto.IiIIiiiiiiIiiI(""));
            builder.append(campo);
        }
    }

    // Lists the documents linked to an order: the order it was duplicated from, the merge target
    // or merge sources, the source DAV and budget, any notes, and the POS operation. Missing
    // linked records are skipped, and the order itself must exist.
    @Override
    public List<RastreabilidadeDocumento > buscarListaRastreabilidade(Long id) {

        List<RastreabilidadeDocumento > rastreabilidadeDocumentos  = new ArrayList<>();
        OrdemServico ordemServico  = this.buscarPorId(id);
        if (!Util.longNullOuZero(ordemServico.getIdOsOrigem())) {
            OrdemServico ordemServicoOrigem  = this.buscarPorId(ordemServico.getIdOsOrigem());
            if (ordemServicoOrigem != null) {
                rastreabilidadeDocumentos.add(new RastreabilidadeDocumento (ordemServicoOrigem,
                    TipoRastreabilidadeDocumento .ORDEMSERVICO));
            }
        }

        // An order merged into another lists only its target; otherwise the orders merged into it
        // are listed in code order.
        if (!Util.longNullOuZero(ordemServico.getIdOsMesclada())) {
            OrdemServico ordemServicoDestino  = this.buscarPorId(ordemServico.getIdOsMesclada());
            if (ordemServicoDestino != null) {
                rastreabilidadeDocumentos.add(new RastreabilidadeDocumento (ordemServicoDestino,
                    TipoRastreabilidadeDocumento .MESCLAGEM_DESTINO));
            }
        } else {
            final List<OrdemServico> ordensServicoOriginadas  = getDao().buscarOSMescladas(ordemServico.getId());
            ordensServicoOriginadas.sort(Comparator.comparing(OrdemServico::getCodigo));

            ordensServicoOriginadas.forEach(
                o  -> rastreabilidadeDocumentos.add(new RastreabilidadeDocumento (o,
                    TipoRastreabilidadeDocumento .MESCLAGEM_ORIGEM))
            );
        }

        if (!Util.longNullOuZero(ordemServico.getIdDavOS())) {
            final Dav dav  = DavRN.getInstance().buscarPorId(ordemServico.getIdDavOS());

            if (dav != null) {
                rastreabilidadeDocumentos.add(new RastreabilidadeDocumento (dav, TipoRastreabilidadeDocumento
                        .DAV_OS_ORIGEM));
            }
        }

        if (!Util.longNullOuZero(ordemServico.getIdOrcamentoFaturamento())) {
            final OrcamentoFaturamento orcamentoFaturamento  = OrcamentoFaturamentoRN.getInstance().
                    buscarPorId(ordemServico.getIdOrcamentoFaturamento());

            if (orcamentoFaturamento != null) {
                rastreabilidadeDocumentos.add(new RastreabilidadeDocumento (orcamentoFaturamento,
                    TipoRastreabilidadeDocumento.ORCAMENTO_FATURAMENTO_ORIGEM));
            }
        }

        // Notes are looked up only when the order is flagged as billed to a note.
        if (ordemServico.isFaturouParaNota()) {
            final List<RastreabilidadeDocumento > osDestino  = NotaFiscalOrigemCommonRN.getInstance()
                    .buscarListaRastreabilidadeDestino(id, TipoRastreabilidadeDocumento .
                            ORDEMSERVICO);
            rastreabilidadeDocumentos.addAll(osDestino);
        }

        final Operacao pdv  = OperacaoRN.getInstance().buscarOperacaoPorDav(ordemServico.getCodigo(),
            TipoDocumentoDAV.DAV_OS);
        if (pdv != null) {
            TipoRastreabilidadeDocumento  tipoPdv  = TipoRastreabilidadeDocumento.PDV;
            // The POS operation is labelled NFC_E or SAT by its model and PDV for any other model.
            if (pdv.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
                tipoPdv = TipoRastreabilidadeDocumento .NFC_E;
            } else if (pdv.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
                tipoPdv = TipoRastreabilidadeDocumento .SAT;
            }

            rastreabilidadeDocumentos.add(new RastreabilidadeDocumento (pdv, tipoPdv));
        }

        return rastreabilidadeDocumentos;
    }

    /**
     * Antes de estornar a nota deve analisar se e a ultima autorizada na série,
     * quando não for será necessário inutilizar a nota na sefaz.
     *
     * @param idOs id da ordem de serviço
     * @return notas fiscais que precisam ser inutilizadas na sefaz, ou null se a OS foi faturada pelo PDV.
     */
    public List<NotaFiscal> isPrecisaInutilizarNotaFiscal(Long idOs) {
        final List<NotaFiscal> notaFiscals = new ArrayList<>();
        final OrdemServico ordemServico = getInstance().buscarPorId(idOs);

        if (!Util.intNullOuZero(ordemServico.getCoo()) && !Util.intNullOuZero(ordemServico.getPdv())) {
            return null;
        }

        final StatusOrdemServico ordemServicoStatus = EnumUtils.getPorId(StatusOrdemServico.class,
                ordemServico.getStatus());
        if (ordemServicoStatus.in(StatusOrdemServico.FATURADA, StatusOrdemServico.FATURADA_POR_NF_DAVOS)) {

            final List<Long> listaNota = new ArrayList<>();
            final List<OrdemServicoFaturamento> listaFaturamento = OrdemServicoFaturamentoRN.getInstance().
                    buscarListaPorIdOrdemServico(idOs);

            // Without billing records only the order's own fiscal document id is checked.
            List<Long> listaOs = null;
            if (!Util.listNullOrEmpty(listaFaturamento)) {
                listaFaturamento.forEach(os -> {
                    if (!Util.longNullOuZero(os.getIdNotaFiscal()) && !listaNota.contains(os.getIdNotaFiscal())) {
                        listaNota.add(os.getIdNotaFiscal());
                    }
                });

                listaOs = listaNota;
            } else {
                listaOs = listaNota;
                listaOs.add(ordemServico.getIdDocumentoFiscal());
            }

            if (!Util.listNullOrEmpty(listaOs)) {
                for (final Long idNota : listaNota) {
                    NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNota);

                    // Only NF-e notes that are not the last one issued in their series are
                    // returned; notes not found are skipped, and statuses other than the two
                    // billed ones return an empty list.
                    if (notaFiscal != null && !NotaFiscalRN.getInstance().isUltimaNotaEmitida(notaFiscal) &&
                        NotaFiscalRN.getInstance().isNfe(notaFiscal)) {

                        notaFiscals.add(notaFiscal);

                    }
                }
            }
        }

        return notaFiscals;
    }

    @Override
    public OrdemServicoDAO getDao() {
        // The cast matches the OrdemServicoDAO passed in by the constructor and gives access to
        // its extra queries.
        return (OrdemServicoDAO) super.getDao();
    }

    // Audit entries are written only when record auditing is enabled; otherwise the call does
    // nothing, so every transition can call it unconditionally.
    public void gravaAuditoria(Sessao sessao, String tabela, int operacao, OrdemServico antigo, OrdemServico atual)
            throws UnicoMensagemUsuarioException {

        if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
            GravarAuditoriaUsuario.getInstance().gravar(sessao, tabela, operacao, antigo, atual);
        }
    }

    public BigDecimal buscarValorOrdensServicoEmAbertoPorCliente(Long idCliente, boolean cupomFiscal, List<Long> idsOrdensServicos, Long... idOS) {
        // The id varargs are passed through unchanged to the DAO query.
        return getDao().buscarValorOrdensServicoEmAbertoPorCliente(idCliente, cupomFiscal, idsOrdensServicos, idOS);
    }

    // Loads the selected orders and checks they can be picked up together. All must belong to one
    // client and be FATURADA or FINALIZADA. With more than one selected, none may already have a
    // pick-up date. A single order may be picked up again. The loaded list is returned for
    // retirarOrdemServico.
    public List<OrdemServico> validaOrdensSelecionadasParaRetirada(List<Long> listaSelecionados) throws UnicoMensagemUsuarioException {
        List<OrdemServico> listaSelecionadasClone = OrdemServicoCommonRN.getInstance().buscarListaPorIds(listaSelecionados);

        if (Util.listNullOrEmpty(listaSelecionadasClone)) {
            throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                InformacoesDesconto.IiIIiiiiiiIiiI(""));
        }

        Long idCliente = null;

        for(OrdemServico osSelecionada : listaSelecionadasClone) {
            // The client check is skipped while idCliente is still null or zero, so the first
            // order, or one with no client, sets the reference.
            if (!Util.longNullOuZero(idCliente) && !idCliente.equals(osSelecionada.getIdCliente())) {
                throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                    InformacoesDesconto.IiIIiiiiiiIiiI(""));
            }

            idCliente  = osSelecionada.getIdCliente();

            if (!StatusOrdemServico.FATURADA.getId().equals(osSelecionada.getStatus())
                    && !StatusOrdemServico.FINALIZADA.getId().equals(osSelecionada.getStatus())) {
                throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                    InformacoesDesconto.IiIIiiiiiiIiiI(""));
            }

            if (listaSelecionadasClone.size() > 1 && osSelecionada.getDataHoraRetirada() != null) {
                throw new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
                    new StringBuilder().append(InformacoesDesconto.IiIIiiiiiiIiiI(""))
                    .append(osSelecionada.getCodigo()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString());
            }
        }

        return listaSelecionadasClone;
    }

    // Duplicates by changing the given object in place: loads its items, sets ORCAMENTO or ABERTA
    // with current dates, clears coupon, note, fiscal-printer and merge data, then saves. The same
    // object is returned.
    public OrdemServico duplicarOrdemServico(Sessao sessao, OrdemServico os) throws UnicoMensagemUsuarioException {

        this.buscarFilhos(os);
        os.setStatus(os.isOrcamento() ? StatusOrdemServico.ORCAMENTO.getId() : StatusOrdemServico.ABERTA.getId());
        os.setDataOs(DataHoraFactory.getData());
        os.setData(DataHoraFactory.getDataHora());

        //Limpar as infomações de faturamento
        os.setFaturouParaCupom(false);
        os.setFaturouParaNota(false);
        os.setEcfmarca("");
        os.setEcfmfadicional("");
        os.setEcfmodelo("");
        os.setEcfserie("");
        os.setEcftipo("");
        os.setIdOsMesclada(null);

        // With a nonzero cooGer the counter is reset, and the origin order is marked DUPLICADO
        // only if it is FINALIZADA, keeping the link. In every other case the origin link is
        // removed.
        if (!Util.intNullOuZero(os.getCooGer())) {
            os.setCooGer(0);
            final OrdemServico osOriginal  = buscarPorId(os.getIdOsOrigem());
            if (osOriginal != null && osOriginal.getStatus().compareTo(StatusOrdemServico.FINALIZADA.getId()) == 0) {
                osOriginal.setStatus(StatusOrdemServico.DUPLICADO.getId());
                this.alterar(osOriginal, sessao);
            } else {
                os.setIdOsOrigem(null);
            }
        } else {
            os.setIdOsOrigem(null);
        }

        this.gravar(0, os, sessao);
        return os;
    }

    // True when the header's subtotal discounts differ from the sum of the items' subtotal
    // discounts. Items already on the order are used; otherwise they are loaded for the sum only.
    // A header of 5 + 2 + 0 against items 3 + 4 gives false, and compareTo ignores scale.
    public boolean descontoSubtotalItensDiferenteDoCabecalho(OrdemServico ordemServico) {
        BigDecimal totalDescontosItens;
        if (ordemServico.getItens().size() > 0) {
            totalDescontosItens  = ordemServico.getItens().stream().map(OrdemServicoItem::getDescontoSubtotal)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        } else {
            List<OrdemServicoItem> itens = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId());
            totalDescontosItens  = itens.stream().map(OrdemServicoItem::getDescontoSubtotal).reduce(BigDecimal.ZERO,
                BigDecimal::add);
            itens.clear();
        }

        return (ordemServico.getDescontoSubTotal().add(ordemServico.getDescSubtotalProduto()).add(
            ordemServico.getDescSubtotalServico()).compareTo(totalDescontosItens)) != 0;
    }
}
