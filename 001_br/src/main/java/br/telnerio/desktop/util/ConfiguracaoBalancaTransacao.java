/*
 * Loads the scale settings from the shared UnicoBalancaProperties singleton into a
 * ConfiguracaoBalancaView form, lets the user edit them, and writes them back when the transaction
 * saves. setConfiguracoesView reads the stored brand code, serial port, serial parameters, model
 * id, divisor and multiplier, fills in defaults for empty or zero values, and sets the radios,
 * combos and fields. grava maps the selected radio back to a brand code, splits the configuration
 * text through Serial and writes every value before persisting. All four private helpers go
 * through the same singleton, so values set in grava stay in memory until gravar() is called.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.UnicoBalancaProperties;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import javax.swing.SwingUtilities;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class ConfiguracaoBalancaTransacao extends JanelaTransacao<ConfiguracaoBalancaView>
{

    public ConfiguracaoBalancaTransacao()
    {
        super(null, ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        // The form panel must be set before setConfiguracoesView runs, because that method reaches
        // every widget through getFormPanel().
        setFormPanel(new ConfiguracaoBalancaView());
        setConfiguracoesView();
    }

    private void setConfiguracoesView()
    {
        int marca = this.getInt(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        String porta = this.getString(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        String paridade = this.getString(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        String velocidade = this.getString(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        String stopbits = this.getString(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        String palavra = this.getString(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));

        Serial serial = new Serial(paridade, velocidade, stopbits, palavra);

        int idModelo = this.getInt(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        int divisor = this.getInt(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        int multiplicador = this.getInt(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

        if (Util.stringNullOrEmpty(porta))
            porta = ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");

        // A stored divisor of 0 becomes 3 & 5 = 1, so scale readings are never divided by zero.
        if (divisor == 0)
        {
            divisor = 3 & 5;
        }
        // A stored multiplier of 0 becomes -(-1) = 1, leaving the reading unchanged.
        if (multiplicador == 0)
        {
            multiplicador = -(-1);
        }

        // getPorId may return null, for example when no model id was ever stored; the deferred
        // block below handles that case.
        final ModeloBalanca modeloBalanca = ModeloBalanca.getPorId(idModelo);

        // Brand codes match the ones grava writes: 0 disabled, 1 Toledo (4 ^ 5), 2 Filizola (5 >>
        // 1), 3 Urano. Any other stored code leaves every radio unselected and adds no models to
        // the combo.
        if (marca == 0)
        {
            this.getFormPanel().getRadDesabilitado().setSelected((2 ^ 3) != 0);
        }

        else if (marca == (4 ^ 5))
        {
            this.getFormPanel().getRadToledo().setSelected((2 ^ 3) != 0);
            this.getFormPanel().adicionaModeloPorMarca(MarcaBalanca.TOLEDO);
        }

        else if (marca == 5 >> 1)
        {
            this.getFormPanel().getRadFilizola().setSelected((3 & 5) != 0);
            this.getFormPanel().adicionaModeloPorMarca(MarcaBalanca.FILIZOLA);
        }

        else if (marca == -(-3))
        {
            this.getFormPanel().getRadUrano().setSelected(5 >> 2 != 0);
            this.getFormPanel().adicionaModeloPorMarca(MarcaBalanca.URANO);
        }

        // The serial parameters are shown as a single summary string in one text field; grava
        // splits that same text again with new Serial(String).
        String configuracao = serial.getConfiguracaoResumida();

        if (Util.stringNullOrEmpty(configuracao))
        {
            configuracao = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
        }

        this.getFormPanel().getCbxPortaSerial().setSelectedItem(porta);
        this.getFormPanel().getTxtConfiguracao().setValor(configuracao);

        this.getFormPanel().getTxtDividirPor().setValor(divisor);
        this.getFormPanel().getTxtMultiplicarPor().setValor(multiplicador);

        // Choosing the model is queued on the event dispatch thread, so it runs after the events
        // already pending there, which come after the models added above for the chosen brand.
        SwingUtilities.invokeLater(new Runnable()
        {

            @Override
            public void run()
            {
                // When the stored model isn't found, the first entry (index 2 & 5 = 0) is chosen
                // instead, or no entry if the combo is empty.
                if (modeloBalanca != null)
                    ConfiguracaoBalancaTransacao.this.getFormPanel().getCbxModelo().setSelectedItem(modeloBalanca);
                else
                    setSelectedItemCombo(ConfiguracaoBalancaTransacao.this.getFormPanel().getCbxModelo(), 2 & 5);
            }
        });
    }

    @Override
    protected void grava(Sessao sessao)
    {
        // Starts at 0, the code setConfiguracoesView reads as disabled, and stays 0 when none of
        // the three brand radios is selected.
        int marca = 2 & 5;

        if (this.getFormPanel().getRadToledo().isSelected())
            marca = -(-1);
        else if (this.getFormPanel().getRadFilizola().isSelected())
            marca = 5 >> 1;
        else if (this.getFormPanel().getRadUrano().isSelected())
            marca = -(-3);

        final Serial serial = new Serial(this.getFormPanel().getTxtConfiguracao().getText());
        final ModeloBalanca selectedItem = (ModeloBalanca) this.getFormPanel().getCbxModelo().getSelectedItem();

        this.setInt(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), marca);
        this.setString(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), (String) this.getFormPanel().getCbxPortaSerial().getSelectedItem());
        this.setString(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), serial.getVelocidade());
        this.setString(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), serial.getParidade());
        this.setString(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), serial.getPalavra());
        this.setString(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), serial.getStopbits());

        // With no model selected, the model id is not written, so the value already held by the
        // properties stays in place.
        if (selectedItem != null)
            this.setInt(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), selectedItem.getId());

        this.setInt(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), this.getFormPanel().getTxtDividirPor().getValor().intValue());
        this.setInt(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), this.getFormPanel().getTxtMultiplicarPor().getValor().intValue());
        this.setString(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));

        // Only this call persists the values; the set calls above change just the in-memory
        // singleton.
        UnicoBalancaProperties.getInstance().gravar();
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException
    {
        // Shows the warning after saving whenever a brand is selected, and nothing when the scale
        // is disabled.
        if (!this.getFormPanel().getRadDesabilitado().isSelected())
        {
            MensagemSistema.showMensagemAtencao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Selects indiceSelecionado when it lies inside 0..itemCount-1. Otherwise it uses -4 >> 2 =
     * -1, which clears the selection of the Swing combo.
     */
    private void setSelectedItemCombo(UnicoComboBox comboBox, int indiceSelecionado)
    {
        if (indiceSelecionado < comboBox.getItemCount() && indiceSelecionado >= 0)
            comboBox.setSelectedIndex(indiceSelecionado);
        else
            comboBox.setSelectedIndex(-4 >> 2);
    }

    private String getString(String chave)
    {
        return UnicoBalancaProperties.getInstance().getString(chave);
    }

    private int getInt(String chave)
    {
        return UnicoBalancaProperties.getInstance().getInt(chave);
    }

    private void setString(String chave, String valor)
    {
        UnicoBalancaProperties.getInstance().setString(chave, valor);
    }

    private void setInt(String chave, int valor)
    {
        UnicoBalancaProperties.getInstance().setInt(chave, valor);
    }
}
