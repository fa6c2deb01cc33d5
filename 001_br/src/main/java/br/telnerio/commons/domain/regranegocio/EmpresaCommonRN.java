/*
 * Business rules for Empresa records: id lookups, grid and combo definitions, profile-filtered
 * lists and creation of default companies. incluirEmpresaFilial groups every branch by CNPJ root,
 * creates one company per root through incluirEmpresaPadrao and links that group's branches to the
 * new company id. Combos and lists restricted to companies with an active branch take a profile id
 * from getIdPerfilFiltro, which is set only for non-administrator users.
 * isHabilitarEmpresaNoSistema lets the license decide whether companies are enabled at all.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EmpresaCommonDAO;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Classe de regras de negócio para a entidade Empresa,
 * herdando de AbstractRegraNegocio.
 *
 */
public class EmpresaCommonRN extends AbstractRegraNegocio<Empresa, EmpresaCommonDAO> {


    public EmpresaCommonRN() {
        super(new EmpresaCommonDAO());
    }

    /**
     * Lets a caller supply its own DAO instead of a new EmpresaCommonDAO.
     */
    public EmpresaCommonRN(EmpresaCommonDAO empresaCommonDAO) {
        super(empresaCommonDAO);
    }

    /**
     * True when the license reports either the Gnio flag or the MultiCNPJ flag.
     */
    public boolean isHabilitarEmpresaNoSistema() {
        if( (LicencaManager.getInstance().isGnio()
            || LicencaManager.getInstance().isMultiCNPJ())) {

            return true;
        }
        return false;
    }

    public static EmpresaCommonRN getInstance() {
        return (EmpresaCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(EmpresaCommonRN.class);
    }

    /**
     * Consultar ids de todas as empresas cadastradas
     * @return List<Long>
     */
    public List<Long> getIdsEmpresas() {
        // Loads every Empresa through buscarLista and keeps only the ids, in the order the DAO
        // returned them.
        return getDao().buscarLista().stream().collect(Collectors.mapping(Empresa::getId, Collectors.toList()));
    }

    /**
     * Verifica se existe empresa cadastrada
     * @return boolean
     */
    public boolean isPossuiEmpresaCadastrada() {
        // Loads all companies just to test whether the list of ids is null or empty.
        return (!Util.listNullOrEmpty(getIdsEmpresas()));
    }

    /**
     * Incluir nova empresa com as configurações padrão
     * @param sessao
     * @throws UnicoMensagemUsuarioException
     */
    public Long incluirEmpresaPadrao(Sessao sessao) throws UnicoMensagemUsuarioException {
        return incluirEmpresaPadrao(sessao, null);
    }

    /**
     * The code comes from getCodigoUnicoLong; the company name falls back to a fixed text when
     * nomMatriz is null. Returns the id that gravar gives back for the new record.
     */
    protected Long incluirEmpresaPadrao(Sessao sessao, String nomMatriz) throws UnicoMensagemUsuarioException {

        Empresa empresa = new Empresa();
        empresa.setCodigo(getCodigoUnicoLong(sessao));
        empresa.setRazaoSocial(nomMatriz == null ? VeiculoCiot.IiIIiiiiiiIiiI("") : nomMatriz);

        return gravar(0, empresa, sessao);

    }

    /**
     * Incluir a empresa com base na raiz do cnpj da filial
     * @param sessao
     * @throws UnicoMensagemUsuarioException
     */
    public void incluirEmpresaFilial(Sessao sessao) throws UnicoMensagemUsuarioException {

        // Maps each CNPJ root to its branches; a HashMap keeps no order, so the per-root companies
        // are created in no set order.
        Map<String, List<Filial>> gruposRaiz = new HashMap<>();
        List<Filial> filiais = FilialCommonRN.getInstance().buscarLista();

        // Agrupar filiais com base na raiz do cnpj
        for (Filial filial : filiais) {
            // Branches whose CNPJ shares the same root end up in the same group and therefore
            // under the same company.
            String raizCnpj = CPFCNPJ.extrairRaizCnpj(filial.getCnpj());
            if (!gruposRaiz.containsKey(raizCnpj)) {
                gruposRaiz.put(raizCnpj, new ArrayList<>());
            }
            gruposRaiz.get(raizCnpj).add(filial);
        }
        // Iterar sobre os grupos de raiz do cnpj matriz
        for (Map.Entry<String, List<Filial>> entry : gruposRaiz.entrySet()) {

            // The company name is a fixed prefix followed by the CNPJ root; the returned id is
            // then assigned to every branch of this group.
            Long idEmpresa = incluirEmpresaPadrao(sessao, TcRetornoConsultaRPS.IiIIiiiiiiIiiI("") + entry.getKey());

            // Obter as filiais do raiz do cnpj atual
            for (Filial filial : entry.getValue()) {
                // Atualizar o idEmpresa da filial
                filial.setIdEmpresa(idEmpresa);
            }
            FilialCommonRN.getInstance().gravarLista(1, filiais, sessao);
        }
    }

    /**
     * Definir as colunas do grid
     * @param sessao
     * @return GridControler<Empresa>
     */
    @Override
    public GridControler<EmpresaCommonRN> getGrid(Sessao sessao) {
        // Three columns are defined: the first gets size 0 and flag false, the second and third
        // get sizes 50 and 100 with flag true.
        List<ColunaSQL> lstCampos = new ArrayList<>();

        lstCampos.add(new ColunaSQL("", VeiculoCiot.IiIIiiiiiiIiiI(""), 0, false));
        lstCampos.add(new ColunaSQL("", TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 50,true));
        lstCampos.add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 100,true));

        return new GridControler<EmpresaCommonRN>(sessao, this, lstCampos);
    }

    /**
     * @return UnicoComboboxControler
     */
    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    /**
     * @return UnicoComboboxControler
     */
    public UnicoComboboxControler getComboComFilialAtiva(Sessao sessao) {
        // Passes the profile id of a non-administrator session user, so the DAO can restrict the
        // combo to that profile; administrators and missing users pass null.
        return new UnicoComboboxControler(getDao().getSelectComboComFilialAtiva(getIdPerfilFiltro(sessao)));
    }

    /**
     * @return UnicoComboboxControler
     */
    public UnicoComboboxControler getComboComFilialAtiva() {
        // Without a session, no profile id is passed (null).
        return new UnicoComboboxControler(getDao().getSelectComboComFilialAtiva(null));
    }

    /**
     * @return List<Empresa>
     */
    public List<Empresa> buscarListaComFilialAtiva(Sessao sessao, String where, Long idPerfilfiltro, int maxRows) {
        // The profile id derived from the session and the explicit idPerfilfiltro argument are
        // passed to the DAO separately.
        return getDao().buscarListaComFilialAtiva(getIdPerfilFiltro(sessao), where, idPerfilfiltro, maxRows);
    }

    /**
     * @return List<Empresa>
     */
    public List<Empresa> buscarListaComFilialAtiva(String where, Long idPerfilfiltro, int maxRows) {
        return getDao().buscarListaComFilialAtiva(null, where, idPerfilfiltro, maxRows);
    }


    /**
     * Example: an administrator, a null session or a session without a user gives null; any other
     * user gives their getIdPerfil value.
     */
    private Long getIdPerfilFiltro(Sessao sessao) {
        return sessao != null && sessao.getUsuario() != null && !sessao.getUsuario().isAdministrador() ?
            sessao.getUsuario().getIdPerfil()
            : null;
    }

    /**
     * @return this.getDao().buscarListaPorCodigo(List<String> codigos)
     */
    public List<Empresa> buscarListaEmpresasPorCodigo(List<String> codigos) {
        return this.getDao().buscarListaPorCodigo(codigos);
    }

    public List<Empresa> getComboPorPerfil(Long idPerfil) {
        return this.getDao().getComboPorPerfil(idPerfil);
    }

}
