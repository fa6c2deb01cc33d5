/*
 * Business rules for asset components (Componente) that are attached to a principal good (Bem).
 * The usual path is: buscarComponentesParaConstrucao loads and checks the selected ids,
 * iniciarConstrucao links each component to the good and persists it, and
 * removerBemPrincipalDosComponentes undoes that link. Along the way the component status moves
 * between PENDENTE and CONSTRUCAO_EM_ANDAMENTO, and the CIAP status between PENDENTE and
 * EFETIVADO. Storage goes through ComponenteCommonDAO via getDao(), and shared instances come from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ComponenteCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Componente;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusComponente;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.RegistroAtivoImobilizadoRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import java.util.ArrayList;
import java.util.List;

public class ComponenteCommonRN extends AbstractAtivoImobilizadoCommonRN<Componente, ComponenteCommonDAO> {

    public ComponenteCommonRN() {
        super(new ComponenteCommonDAO());
    }

    public ComponenteCommonRN(ComponenteCommonDAO componenteAtivoImobilizadoDAO) {
        super(componenteAtivoImobilizadoDAO);
    }

    /**
     * Returns the pooled instance; iniciarConstrucao persists through this instance rather than
     * through this.
     */
    public static ComponenteCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ComponenteCommonRN.class);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // A null principal good puts the grid in selection mode, which adds the extra column and
        // the checkboxes.
        return getGrid(sessao, null);
    }

    @Override
    public void validarObjeto(int tipoOperacao, Componente componente, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The parent validation runs first, so its exceptions are thrown before the check below.
        super.validarObjeto(tipoOperacao, componente, sessao);

        // For operation type 2, a component already linked to a principal good (id not null and
        // not zero) is rejected.
        if (tipoOperacao == 2) {
            if (!Util.longNullOuZero(componente.getIdBemPrincipal())) {
                throw new UnicoMensagemUsuarioException(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""));
            }
        }
    }

    public GridControler getGrid(Sessao sessao, Long bemPrincipal) {
        // True when a non-null, non-zero good id is given; the grid then lists only that good's
        // components and offers no selection.
        boolean verComponentes = !Util.longNullOuZero(bemPrincipal);
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", ConversorRecebimento.IiIIiiiiiiIiiI(""), 0, false));
        ColunaSQL primeiraColunaEnum = new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 0, false, new String[0]);
        primeiraColunaEnum.setNaoAlterarValorEnum(true);
        colunas.add(primeiraColunaEnum);
        ColunaSQL segundaColunaEnum = new ColunaSQL(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""), 0, false, new String[0]);
        segundaColunaEnum.setNaoAlterarValorEnum(true);
        colunas.add(segundaColunaEnum);
        colunas.add(new ColunaSQL("", UBoleto.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 10, true));
        // This column exists only in selection mode, so the two modes have different column
        // counts.
        if(!verComponentes){
            colunas.add(new ColunaSQL(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""), 10, true, new String[] { UBoleto.IiIIiiiiiiIiiI("") }));
        }
        // The query source passed to the grid differs between the two modes.
        GridControler grid = new GridControler<>(sessao, this, colunas, verComponentes ? ConversorRecebimento.IiIIiiiiiiIiiI("") : UBoleto.IiIIiiiiiiIiiI(""));
        grid.addReferenciaDefault(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI("")));
        // Every grid is restricted to the session's branch and to the COMPONENTE asset type, in
        // both modes.
        grid.addCodicaoDefault(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        grid.addReferenciaDefault(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAtivoImobilizado.COMPONENTE.getId().intValue()));
        // Same test as verComponentes; the extra condition narrows rows to the given good.
        if (!Util.longNullOuZero(bemPrincipal)) {
            grid.addReferenciaDefault(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI("")));
            grid.addCodicaoDefault(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, bemPrincipal));
        }
        grid.setOrdemDefault(new Ordem(""));
        // Sem bem principal a grade serve para seleção de componentes
        if (!verComponentes) {
            grid.setUsarCheckbox(true);
        }
        return grid;
    }

    /**
     * Fails on a null or empty id list, then loads each id separately with buscarPorId, so a
     * repeated id appears twice in the result. Example: for ids 1, 2 and 3 where only 2 has status
     * CONSTRUCAO_EM_ANDAMENTO, jaPossuiBem is 1 and the whole request fails. The status check runs
     * before the entry-date check, so a list that breaks both rules reports only the first.
     */
    public List<Componente> buscarComponentesParaConstrucao(List<Long> idsComponentes) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(idsComponentes)) {
            throw new UnicoMensagemUsuarioException(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""));
        }
        List<Componente> componenteList = new ArrayList<>();
        idsComponentes.forEach((id) -> {
            componenteList.add(buscarPorId(id));
        });
        // Counts components that are not PENDENTE or that already point to a principal good; one
        // such component is enough to fail.
        long jaPossuiBem = componenteList.stream().filter((componente) -> {
            if (!StatusComponente.PENDENTE.equals(componente.getStatusComponente())) {
                return true;
            }
            if (!Util.longNullOuZero(componente.getIdBemPrincipal())) {
                return true;
            }
            return false;
        }).count();
        if (jaPossuiBem > 0) {
            throw new UnicoMensagemUsuarioException(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""));
        }

        // Counts components whose dataEntrada is null; a later step needs this date.
        long possuiDataEntrada = componenteList.stream().filter((c) -> {
            if (c.getDataEntrada() == null) {
                return true;
            }
            return false;
        }).count();

        if (possuiDataEntrada > 0) {
            throw new UnicoMensagemUsuarioException(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""));
        }

        return componenteList;
    }

    /**
     * Changes and saves each component in turn, so when a later component throws, the earlier ones
     * have already been passed to alterar. The list is expected to come from
     * buscarComponentesParaConstrucao, which has already checked status and entry dates.
     */
    public void iniciarConstrucao(Sessao sessao, List<Componente> componenteList, Long idBemPrincipal) throws UnicoMensagemUsuarioException {
        for (Componente componente : componenteList) {
            componente.setStatusComponente(StatusComponente.CONSTRUCAO_EM_ANDAMENTO);
            if (StatusCIAP.PENDENTE.equals(componente.getStatusCiap())) {
                // When all four ICMS values are null or zero there is nothing to credit, and the
                // message names the component by its code.
                if (Util.bigDecimalNullOrZero(componente.getValorICMSOperacaoPropria()) &&
                        Util.bigDecimalNullOrZero(componente.getValorICMSDiferencialAliquota()) &&
                        Util.bigDecimalNullOrZero(componente.getValorICMSST()) &&
                        Util.bigDecimalNullOrZero(componente.getValorICMSFrete())) {
                    throw new UnicoMensagemUsuarioException(ConversorRecebimento.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI("") + componente.getCodigo() + ConversorRecebimento.IiIIiiiiiiIiiI(""));
                }
                componente.setStatusCiap(StatusCIAP.EFETIVADO);
                // The effective date copies the entry date, so a null entry date fails just below.
                componente.setDataEfetivacao(componente.getDataEntrada());
                if (componente.getDataEfetivacao() == null) {
                    throw new UnicoMensagemUsuarioException(UBoleto.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""));
                }
                // Checks that the entry date is open for movement in the session's branch; if it
                // fails, this component is never persisted.
                RegistroAtivoImobilizadoRN.getInstance().validarDataParaMovimentacao(sessao.getFilial(), componente.getDataEntrada());
            }
            // Components whose CIAP status is not PENDENTE keep that status and are only linked
            // and marked as under construction.
            componente.setIdBemPrincipal(idBemPrincipal);
            ComponenteCommonRN.getInstance().alterar(componente, sessao);
        }
    }

    /**
     * Reverses iniciarConstrucao for every component of the good: it unlinks them and sets them
     * back to PENDENTE. An EFETIVADO CIAP status goes back to PENDENTE, while other CIAP statuses
     * and dataEfetivacao stay as they are.
     */
    public void removerBemPrincipalDosComponentes(Sessao sessao, Bem bem) throws UnicoMensagemUsuarioException {
        List<Componente> componenteList = getDao().buscarComponentesPorBemPrincipal(bem.getId());
        for (Componente componente : componenteList) {
            componente.setIdBemPrincipal(null);
            componente.setStatusComponente(StatusComponente.PENDENTE);
            if (StatusCIAP.EFETIVADO.equals(componente.getStatusCiap())) {
                componente.setStatusCiap(StatusCIAP.PENDENTE);
            }
            alterar(componente, sessao);
        }
    }

    /**
     * A null or zero id returns false without querying the DAO.
     */
    public boolean verificaSeBemPossuiComponentes(Long idBemPrincipal) {
        if (!Util.longNullOuZero(idBemPrincipal)) {
            if (getDao().verificaSeBemPossuiComponentes(idBemPrincipal)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain delegations to the DAO, with no extra rules.
     */
    public List<Componente> buscarComponentesPorBemPrincipal(Long idBemPrincipal) {
        return getDao().buscarComponentesPorBemPrincipal(idBemPrincipal);
    }

    public List<Componente> buscarComponentesEntraramPeriodo(RegistroAtivoImobilizado registroAtivoImobilizado, Filial filial) {
        return getDao().buscarComponentesEntraramPeriodo(registroAtivoImobilizado, filial);
    }

    public List<Componente> buscarAtivosParaCalculoCiap(RegistroAtivoImobilizado registro, Filial filial) {
        return getDao().buscarAtivosParaCalculoCiap(registro, filial);
    }

    /** Componentes whose CIAP ended (BA) in the month of the registro go back to EFETIVADO. */
    public void estornarAtivosBaixadosCiapNoPeriodo(Sessao sessao, RegistroAtivoImobilizado registro) throws UnicoMensagemUsuarioException {
        // Clearing dataBaixaCiap together with the status keeps the component from still carrying
        // an end date while EFETIVADO; each one is saved separately.
        for (Componente componente : getDao().buscarAtivosBaixadosCiapParaEstornar(registro, sessao.getFilial())) {
            componente.setStatusCiap(StatusCIAP.EFETIVADO);
            componente.setDataBaixaCiap(null);
            alterar(componente, sessao);
        }
    }
}
