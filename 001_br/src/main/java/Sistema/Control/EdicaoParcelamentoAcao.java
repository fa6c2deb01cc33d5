/*
 * Lets the operator edit a list of instalments in a form and, once the edit is confirmed, writes
 * the edited values back onto the instalment objects. The constructor prepares each instalment,
 * and executa builds the form and takes the lock. Key 3 saves through gravar and escape abandons
 * to FinalizaAcao; both restore the display, release the lock and return focus. isEdicaoOk reports
 * whether a save happened.
 */
package Sistema.Control;

import Sistema.RN.ContaClienteEvdeMex;
import Sistema.View.EdicaoParcelamentoView;

import solnovex.BemaString;

import br.telnerio.desktop.util.UtilDesktop;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.Parcela;

public class EdicaoParcelamentoAcao extends AbstractAcaoFormPanel<EdicaoParcelamentoView> {

    private final TravaAcao trava = new TravaAcao();
    private List<Parcela> parcelasEdicao;
    private int tipoEdicaoParcela;
    private int maximoDiasAjuste;
    private boolean parcelamentoMensal;
    private boolean edicaoOk;
    private Acao proximaAcao;

    public EdicaoParcelamentoAcao(Acao proximaAcao, List<Parcela> parcelas, int tipoEdicaoParcela,
                                  int maximoDiasAjuste, boolean parcelamentoMensal) {
        super();
        this.proximaAcao = proximaAcao;
        // Only the list is copied; its elements are the caller's own Parcela objects, so values
        // committed in gravar are visible to the caller.
        this.parcelasEdicao = new ArrayList(parcelas);
        this.tipoEdicaoParcela = tipoEdicaoParcela;
        this.maximoDiasAjuste = maximoDiasAjuste;
        this.parcelamentoMensal = parcelamentoMensal;
        this.edicaoOk = false;
        parcelas.forEach(Parcela::preparaEdicao);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(ContaClienteEvdeMex.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(BemaString.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(3, ContaClienteEvdeMex.IIiiIiiIIiIi(""));
        getPC().mostraPainelProdutoVendido(false);
        getPC().backupAreaDisplay();
        setFormPanel(new EdicaoParcelamentoView(parcelasEdicao, tipoEdicaoParcela, maximoDiasAjuste, parcelamentoMensal));
        UtilDesktop.setFocoNoComponente(getFormPanel().getTabela());
        // The lock is taken after the form is in place and is released only on escape or a
        // successful save; a failed validation keeps it held with the form still open.
        trava.trava();
    }

    @Override
    public void trataRequisicaoFuncao(int i) {
        if (i == 3) {
            gravar();
        }
    }

    @Override
    public void trataRequisicaoControle(int i) {
        if (i == 27) {//ESCAPE
            getPC().restoreAreaDisplay();
            getPC().executaAcao(new FinalizaAcao());
            trava.destrava();
            getPC().retomaFoco();
        }
    }

    public boolean isEdicaoOk() {
        return edicaoOk;
    }

    private void gravar() {
        // Short-circuiting means the confirmation prompt appears only after both validations pass,
        // and a refusal counts as an error just like a failed check.
        boolean erro = !(getFormPanel().validarParcelas() && getFormPanel().validarIntervaloParcelas()
                && getPC().confirma(BemaString.IIiiIiiIIiIi(""), ContaClienteEvdeMex.IIiiIiiIIiIi(""),
                        BemaString.IIiiIiiIIiIi("")));
        if (erro) {
            getFormPanel().getTabela().requestFocus();
            return;
        }

        // Edited value, date and document reach the real fields only here, so escaping leaves the
        // instalments unchanged.
        for (Parcela parcela : parcelasEdicao) {
            parcela.setValor(parcela.getValorEdicao());
            parcela.setData(parcela.getDataEdicao());
            parcela.setDocumento(parcela.getDocumentoEdicao());
        }

        edicaoOk = true;

        getPC().restoreAreaDisplay();

        if (proximaAcao != null) {
            getPC().executaAcao(proximaAcao);
        }

        trava.destrava();
        getPC().retomaFoco();
    }
}
