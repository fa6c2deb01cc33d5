/*
 * Resolves which branches the logged-in user may see and returns the stock locations of those
 * branches for mobile use.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilFilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.modulo.r2d2rest.pojo.LocalEstoqueREST;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import java.util.List;

public class LocalEstoqueController {

    public List<LocalEstoqueREST> getLocalEstoqueList(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<Filial> filiaisLogadoList;
        // All branches are used when none of company mode, enterprise license or demo is on, or
        // when the user's profile id is null or zero; otherwise only the branches linked to the
        // profile are used.
        if(!(EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() || LicencaManager.getInstance().isEnterprise()
                || LicencaManager.getInstance().isDemonstracao()) || Util.longNullOuZero(sessao.getUsuario().getIdPerfil())){
            filiaisLogadoList = FilialRN.getInstance().buscarLista();
        }else{
            filiaisLogadoList = PerfilFilialRN.getInstance().buscaListaFilialPorIdPerfil(sessao.getUsuario().getIdPerfil());
            // A profile with no linked branch ends in a user-facing exception instead of a
            // stock-location query with an empty id array.
            if(Util.listNullOrEmpty(filiaisLogadoList)){
                throw new UnicoMensagemUsuarioException(GoWebHelper.IiIIiiiiiiIiiI(""),
                        ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
            }
        }
        // Branch ids are collected into a Long array in list order for the location lookup.
        return LocalEstoqueRN.getInstance().buscarLocaisEstoqueMobile(
                filiaisLogadoList.stream().map(Filial::getId).toArray(Long[]::new));
    }



}
