/*
 * Builds the menu for importing sales documents, offering up to four document options, each only
 * when isDocumentoHabilitado allows it. executa shows a standby display and a menu with ESC. It
 * enables options 1, 4, 2 and 5 in that order, and the option number is also the function code the
 * menu hands back. When the constructor received a document code other than NAO_DEFINIDA, executa
 * skips the wait and forwards that code at once. A chosen code becomes an ImportacaoDAVAcao, and
 * ESC goes back to StandbyAcao.
 */
package Sistema.Control;

import Sistema.Model.Configuracao;
import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.View.PainelStandBy;
import Sistema.WS.Printerready;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import java.awt.event.KeyEvent;

public class ImportarAcao extends AbstractAcao {

    /**
     * Zero means no document was chosen in advance, so executa only builds the menu and waits for
     * a key.
     */
    static final int NAO_DEFINIDA = 0;

    private int documentoAtual = NAO_DEFINIDA;

    public ImportarAcao(int documento) {
        // Any non-zero code is stored as given and later forwarded without passing through
        // isDocumentoHabilitado.
        documentoAtual = documento;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(AplicaDescontoMercafacil.IIiiIiiIIiIi(""),
                getClass().getSimpleName());

        getPC().setaAreaDisplay(new PainelStandBy(Printerready.IIiiIiiIIiIi("")));
        getPC().getPainelEntradaSaida().habilitaMensagem(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(Printerready.IIiiIiiIIiIi(""));

        // Each option key equals its document code; pressing option 4, for example, ends in
        // trataRequisicaoFuncao(4) and so ImportacaoDAVAcao(4).
        if (isDocumentoHabilitado(1)) {
            getPC().getPainelMenu().habilitaOpcao(1, AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        }

        if (isDocumentoHabilitado(4)) {
            getPC().getPainelMenu().habilitaOpcao(4, Printerready.IIiiIiiIIiIi(""));
        }

        if (isDocumentoHabilitado(2)) {
            getPC().getPainelMenu().habilitaOpcao(2, AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        }

        if (isDocumentoHabilitado(5)) {
            getPC().getPainelMenu().habilitaOpcao(5, Printerready.IIiiIiiIIiIi(""));
        }

        // The menu is built before the preselected document is forwarded, so the display is set up
        // either way.
        if (documentoAtual != NAO_DEFINIDA) {
            trataRequisicaoFuncao(documentoAtual);
        }
    }

    /**
     * Every accepted code needs a non-empty configuration value and a per-filial property from
     * PropriedadeRN, and code 5 also needs the license check. Any other code, such as 3, returns
     * false.
     */
    public static boolean isDocumentoHabilitado(int tipoDocumento) {
        final Filial filial = getPC().getSessao().getFilial();
        final Configuracao configuracao = getPC().getConfiguracao();

        switch (tipoDocumento) {
            case 1:
                return !configuracao.getString(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).isEmpty() && PropriedadeRN.getInstance().isHabilitaPreVenda(filial);

            case 2:
                return !configuracao.getString(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).isEmpty() && PropriedadeRN.getInstance().isHabilitaOrcamento(filial);

            case 4:
                return !configuracao.getString(Printerready.IIiiIiiIIiIi("")).isEmpty() && PropriedadeRN.getInstance().isHabilitaPedido(filial);

            case 5:
                // The && chain short-circuits, so when the license check fails, neither the
                // configuration nor the filial property is read.
                return LicencaEvdeMex.getInstance().isOs() && !configuracao.getString(Printerready.IIiiIiiIIiIi("")).isEmpty() && PropriedadeRN.getInstance().isHabilitaDavOs(filial);

            default:
                return false;
        }
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        getPC().executaAcao( new ImportacaoDAVAcao(funcao));
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        // 27 = ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            // Any key other than ESC is ignored here.
            getPC().executaAcao(new StandbyAcao());
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.IMPORTAR_DAV;
    }
}
