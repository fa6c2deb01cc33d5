/*
 * Read-only dialog showing an entity's credit limit, the debt counted against it and the amount
 * still available. The constructor stores the entity id and calls carregar at once. carregar asks
 * EntidadeRN for a LimiteCreditoEntidade and copies its three values into disabled numeric fields.
 * The fields are created on first use by their getters, so carregar and criarContentPanel work on
 * the same instances whichever of them runs first.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;

import javax.swing.JPanel;

/**
 * Mostra o limite de credito da entidade, a divida que conta contra ele e o que ainda esta disponivel.
 */
public class JanelaLimiteCreditoEntidade extends UnicoDialog {

    private final Long idEntidade;

    private UnicoNumberField txtLimite;
    private UnicoNumberField txtDivida;
    private UnicoNumberField txtDisponivel;

    public JanelaLimiteCreditoEntidade(Long idEntidade) {
        super("");
        // The id must be assigned before carregar runs, because carregar passes it to
        // buscaLimiteCredito.
        this.idEntidade = idEntidade;
        carregar();
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel painel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm("");
        form.addFormComponente("", "", getTxtLimite(), 15, false, false);
        form.addFormComponente("", "", getTxtDivida(), 15, false, false);
        form.addFormComponente("", "", getTxtDisponivel(), 15, false, false);
        painel.add("", form, true);
        return painel;
    }

    private void carregar() {
        LimiteCreditoEntidade limite = EntidadeRN.getInstance().buscaLimiteCredito(idEntidade);
        // When no limit record comes back, all three fields keep their initial empty values.
        if (limite != null) {
            getTxtLimite().setValor(limite.getLimiteCredito());
            getTxtDivida().setValor(limite.getDividaTotal());
            getTxtDisponivel().setValor(limite.getLimiteCreditoDisponivel());
        }
    }

    private UnicoNumberField criarCampo() {
        // Each field is built with the arguments 15 and 2, then disabled so the figures can be
        // read but not edited.
        UnicoNumberField campo = new UnicoNumberField(15, 2, "");
        campo.setEnabled(false);
        return campo;
    }

    public UnicoNumberField getTxtLimite() {
        if (txtLimite == null) {
            txtLimite = criarCampo();
        }
        return txtLimite;
    }

    public UnicoNumberField getTxtDivida() {
        if (txtDivida == null) {
            txtDivida = criarCampo();
        }
        return txtDivida;
    }

    public UnicoNumberField getTxtDisponivel() {
        if (txtDisponivel == null) {
            txtDisponivel = criarCampo();
        }
        return txtDisponivel;
    }
}
