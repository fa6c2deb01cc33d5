/*
 * Maps the entity module's numeric menu action codes to the window each code opens, then wraps
 * that window with getChamadaMenu. Fourteen codes open the same EntidadeWW, each with a different
 * TipoEntidade, so one window class serves many kinds of registered party. Five more codes open
 * their own dedicated windows. The module registers no patches and reports Modulo.ENTIDADE.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.modulo.entidade.ww.CategoriaClienteWW;
import br.telnerio.desktop.modulo.entidade.ww.EntidadeWW;
import br.telnerio.desktop.modulo.entidade.ww.EntregadorWW;
import br.telnerio.desktop.modulo.entidade.ww.GrupoFornecedorWW;
import br.telnerio.desktop.modulo.entidade.ww.ListaEntidadeWW;
import br.telnerio.desktop.modulo.entidade.ww.TipoEntidadeOperacaoFiscalWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;

import java.util.List;

public class ModuloEntidadeDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int acao) throws UnicoMensagemUsuarioException {
        // janela starts as null and the switch has no default branch, so a code not listed below
        // reaches getChamadaMenu with a null window, e.g. acao 9999 gives getChamadaMenu(9999,
        // null, null).
        JanelaTrabalharCom janela = null;

        switch (acao) {
            case 108:
                // In these fourteen cases only the TipoEntidade passed in differs, e.g. acao 2
                // builds EntidadeWW(TipoEntidade.CLIENTE) and acao 3 builds it with FORNECEDOR.
                janela = new EntidadeWW(TipoEntidade.PORTADOR);
                break;
            case 1384:
                janela = new EntidadeWW(TipoEntidade.PROSPECT);
                break;
            case 25:
                janela = new EntidadeWW(TipoEntidade.TECNICO);
                break;
            case 3:
                janela = new EntidadeWW(TipoEntidade.FORNECEDOR);
                break;
            case 4:
                janela = new EntidadeWW(TipoEntidade.TRANSPORTADORA);
                break;
            case 5:
                janela = new EntidadeWW(TipoEntidade.REPRESENTANTE);
                break;
            case 79:
                janela = new EntidadeWW(TipoEntidade.MOTORISTA);
                break;
            case 1395:
                janela = new EntidadeWW(TipoEntidade.ADQUIRENTE);
                break;
            case 1394:
                janela = new EntidadeWW(TipoEntidade.SEGURADORA);
                break;
            case 2:
                janela = new EntidadeWW(TipoEntidade.CLIENTE);
                break;
            case 1393:
                janela = new EntidadeWW(TipoEntidade.REPOSITOR);
                break;
            case 55:
                janela = new EntidadeWW(TipoEntidade.GARCOM);
                break;
            case 60:
                janela = new EntidadeWW(TipoEntidade.COMPRADOR);
                break;
            case 68:
                janela = new EntidadeWW(TipoEntidade.FABRICANTE);
                break;
            case 1000091:
                // From here on, each code opens its own window class, built with no constructor
                // argument.
                janela = new ListaEntidadeWW();
                break;
            case 1000062:
                janela = new CategoriaClienteWW();
                break;
            case 1355:
                janela = new EntregadorWW();
                break;
            case 1212:
                janela = new GrupoFornecedorWW();
                break;
            case 1438:
                janela = new TipoEntidadeOperacaoFiscalWW();
                break;
        }
        // The action code is passed along with the window, and the third argument is null for
        // every code in this module.
        return getChamadaMenu(acao, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    @Override
    public Modulo getModulo() {
        return Modulo.ENTIDADE;
    }
}
