/*
 * Loads the card-reader tab from a Configuracao and writes it back. inicializa stores the
 * configuration first, because inicializaPropriedades dereferences it and must not run before. A
 * combo listener enables only the fields that belong to the chosen reader type. The saved type
 * then sets the combo, and four text fields are filled with decrypted stored strings.
 * gravaPropriedades reverses this, using encrypt64 and the combo index plus one.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.Model.TotalizadorOperacao;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Util.PdvConf.Aba.LeitorSenhaAba;

import java.awt.event.ItemEvent;

import evdemex.Genexus.Encryption;

public class ControleLeitorSenha extends AbstractControle<LeitorSenhaAba> {

    private Configuracao configuracao;

    public ControleLeitorSenha(LeitorSenhaAba aba) {
        super(aba);
    }

    public void inicializa(Configuracao configuracao) {
        this.configuracao = configuracao;
        super.inicializa();
    }

    @Override
    protected void inicializaPropriedades() {
        // The listener is registered before the saved index is applied, so setSelectedIndex below
        // fires it when that index differs from the current one, and the enabled fields follow the
        // loaded type.
        getAba().getComboTipoLeitor().addItemListener((ItemEvent evt) -> {
            // the stored reader type is the combo index plus one
            int i = getAba().getComboTipoLeitor().getSelectedIndex() + 1;
            // For example, index 1 gives type 2 and enables only the Mkse card and key fields.
            // Index 2 gives type 3 and enables only the DES check and both Tuiccs fields. Any
            // other type disables all five.
            boolean mkse = i == 2,
                    tuiccs = i == 3;

            getAba().getTextCartaoMkse().setEnabled(mkse);
            getAba().getTextChaveMkse().setEnabled(mkse);

            getAba().getCheckCadastrarSenhaDES().setEnabled(tuiccs);
            getAba().getTextBinTuiccs().setEnabled(tuiccs);
            getAba().getTextTuiccs().setEnabled(tuiccs);
        });

        // The stored type minus one gives the combo index, so a stored 3 selects index 2. Only
        // indices from 1 up to the item count minus one are applied; anything else leaves the
        // combo as it is.
        int tipoLeitor = configuracao.getInt(TotalizadorOperacao.IIiiIiiIIiIi("")) - 1;
        if (tipoLeitor > 0 && tipoLeitor < getAba().getComboTipoLeitor().getItemCount()) {
            getAba().getComboTipoLeitor().setSelectedIndex(tipoLeitor);
        }
        getAba().getTextCartaoMkse().setText(Encryption.decrypt64(configuracao.getString(FinanciamentoPretendido.IIiiIiiIIiIi(""))));
        getAba().getTextChaveMkse().setText(Encryption.decrypt64(configuracao.getString(TotalizadorOperacao.IIiiIiiIIiIi(""))));
        getAba().getTextBinTuiccs().setText(Encryption.decrypt64(configuracao.getString(FinanciamentoPretendido.IIiiIiiIIiIi(""))));
        getAba().getTextTuiccs().setText(Encryption.decrypt64(configuracao.getString(TotalizadorOperacao.IIiiIiiIIiIi(""))));
    }

    @Override
    public void gravaPropriedades() {
        // The type is saved as index plus one, mirroring the minus one applied when loading.
        configuracao.setaPropriedade(FinanciamentoPretendido.IIiiIiiIIiIi(""), Integer.toString(getAba().getComboTipoLeitor().getSelectedIndex() + 1));
        // Text fields are stored through encrypt64, the counterpart of the decrypt64 used on load.
        configuracao.setaPropriedade(TotalizadorOperacao.IIiiIiiIIiIi(""), Encryption.encrypt64(getAba().getTextCartaoMkse().getText()));
        configuracao.setaPropriedade(FinanciamentoPretendido.IIiiIiiIIiIi(""), Encryption.encrypt64(getAba().getTextChaveMkse().getText()));
        configuracao.setaPropriedade(TotalizadorOperacao.IIiiIiiIIiIi(""), Encryption.encrypt64(getAba().getTextBinTuiccs().getText()));
        configuracao.setaPropriedade(FinanciamentoPretendido.IIiiIiiIIiIi(""), Encryption.encrypt64(getAba().getTextTuiccs().getText()));
    }
}
