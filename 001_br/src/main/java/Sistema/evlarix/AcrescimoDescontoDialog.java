/*
 * Builds a dialog with three stacked fields above an OK button: a choice of operation (discount or
 * surcharge), a choice of discount type (value or percentage) and a numeric amount. OK records the
 * confirmation and hides the dialog without disposing it. The caller then reads isConfirmado,
 * getOperacao, getTipoDesconto and getValor. The setters let a caller preselect both choices
 * before the dialog is shown.
 */
package Sistema.evlarix;

import Sistema.Componentes.Button;
import Sistema.Componentes.ComboBoxEnum;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.NumericInput;
import Sistema.Control.PdvControl;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Dialogo de acrescimo ou desconto (por valor ou percentual) no gourmet.
 * Acrescimo e sempre por valor.
 */
public class AcrescimoDescontoDialog extends Dialog {

    /**
     * This is resolved once, when the class is first loaded, so PdvControl.getPdvControl() must
     * already return the running control at that point. It supplies both the dialog's owner and
     * the frame the dialog is centred on.
     */
    protected static final PdvControl PC = PdvControl.getPdvControl();

    /**
     * Each constant has a fixed id and description. toString returns the description, so anything
     * that renders the constant through toString shows that text instead of the constant name.
     */
    public enum OperacaoAcrescimoDescontoEvlarix implements AbstractEnum<Integer> {
        DESCONTO(0, "Desconto"),
        ACRESCIMO(1, "Acréscimo");

        private final Integer id;
        private final String descricao;

        OperacaoAcrescimoDescontoEvlarix(Integer id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        @Override
        public Integer getId() {
            return id;
        }

        @Override
        public String getDescricao() {
            return descricao;
        }

        @Override
        public String toString() {
            return descricao;
        }
    }

    /**
     * Same shape as the operation enum: id 0 is value, id 1 is percentage, and toString returns
     * the description.
     */
    public enum TipoDescontoEvlarix implements AbstractEnum<Integer> {
        POR_VALOR(0, "Valor"),
        POR_PERCENTUAL(1, "Percentual");

        private final Integer id;
        private final String descricao;

        TipoDescontoEvlarix(Integer id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        @Override
        public Integer getId() {
            return id;
        }

        @Override
        public String getDescricao() {
            return descricao;
        }

        @Override
        public String toString() {
            return descricao;
        }
    }

    ComboBoxEnum<OperacaoAcrescimoDescontoEvlarix> comboOperacao;
    ComboBoxEnum<TipoDescontoEvlarix> comboTipoDesconto;
    private NumericInput inputValor;
    private boolean confirmado;

    public AcrescimoDescontoDialog(String titulo) {
        super(PC.getPdv(), titulo);

        comboOperacao = new ComboBoxEnum<>(OperacaoAcrescimoDescontoEvlarix.class);
        comboOperacao.addActionListener(new AcrescimoDescontoDialog$1(this));
        comboTipoDesconto = new ComboBoxEnum<>(TipoDescontoEvlarix.class);
        // Built with the MOEDA and POSITIVOS options of NumericInput. getValor reads its value
        // directly.
        inputValor = new NumericInput(NumericInput.MOEDA, NumericInput.POSITIVOS);

        // Three rows in one column with 6 pixels between rows, holding operation, discount type
        // and amount.
        JPanel campos = new JPanel(new GridLayout(3, 1, 0, 6));
        campos.setOpaque(false);
        campos.add(comboOperacao);
        campos.add(comboTipoDesconto);
        campos.add(inputValor);

        Button btOk = new Button();
        btOk.setText("OK");
        btOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botoes.setOpaque(false);
        botoes.add(btOk);

        JPanel raiz = new JPanel(new BorderLayout(0, 10));
        raiz.setOpaque(false);
        raiz.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        raiz.add(campos, BorderLayout.CENTER);
        raiz.add(botoes, BorderLayout.SOUTH);

        add(raiz);
        // The fixed 320x200 size is set before centring because setLocationRelativeTo places the
        // dialog using its current size.
        setSize(new Dimension(320, 200));
        setLocationRelativeTo(PC.getFrame());
        setHabilitaESC(true);
    }

    /**
     * This is the only place the flag that isConfirmado reports is set. Nothing in this class sets
     * it back to false.
     */
    protected void confirmar() {
        confirmado = true;
        setVisible(false);
    }

    public boolean isConfirmado() {
        return confirmado;
    }

    public ComboBoxEnum<OperacaoAcrescimoDescontoEvlarix> getComboOperacao() {
        return comboOperacao;
    }

    public OperacaoAcrescimoDescontoEvlarix getOperacao() {
        return (OperacaoAcrescimoDescontoEvlarix) comboOperacao.getValor();
    }

    public void setOperacao(OperacaoAcrescimoDescontoEvlarix operacao) {
        comboOperacao.setValor(operacao);
    }

    public TipoDescontoEvlarix getTipoDesconto() {
        return (TipoDescontoEvlarix) comboTipoDesconto.getValor();
    }

    public void setTipoDesconto(TipoDescontoEvlarix tipoDesconto) {
        comboTipoDesconto.setValor(tipoDesconto);
    }

    public BigDecimal getValor() {
        return inputValor.getValor();
    }
}
