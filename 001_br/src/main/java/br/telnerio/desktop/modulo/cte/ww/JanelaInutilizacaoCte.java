/*
 * A dialog that collects a CT-e number range to mark as unused: a year date, a start and end
 * number, a series and a justification. Each field is created lazily by its getter, so the
 * constructor, the layout in getPanelInformacoes and getObjeto all work on the same instance.
 * criarContentPanel sets up the OK button and returns the information panel, which builds it on
 * first use. The validators on the justification and the final number run against the fields'
 * current values. getObjeto then copies those values into a new InutilizacaoCte.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.modulo.cte.regranegocio.SerieConhecimentoTransporteRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.util.UtilDesktop;

import javax.swing.JPanel;

public class JanelaInutilizacaoCte extends UnicoDialog {
	public static final long serialVersionUID = -1129316354755730300L;

	/* Campos */
	private UnicoDateField editAno;
	/**
	 * Each field stays null until its getter first runs, so code should always go through the
	 * getters rather than the fields.
	 */
	private UnicoTextField txtJustificativa;
	private UnicoNumberField txtNumeroFinal;
	private UnicoNumberField txtNumeroInicial;
	private UnicoFormPanel panelInformacoes;
	private UnicoAutoCompletionComboBox comboSerie;

	/**
	 * getEditAno creates the year field here if needed, so the focus request targets the same
	 * instance that the panel later places on the form.
	 */
	public JanelaInutilizacaoCte() {
		super(ActionEncerrarMdfe.IIiiIiiiiIIii(""));

		UtilDesktop.setFocoNoComponente(getEditAno());
	}

	/**
	 * The OK button gets its icon and text here, before the panel is returned. Calling
	 * getPanelInformacoes on the first call builds the whole form.
	 */
	@Override
	protected JPanel criarContentPanel() {
		getBotaoOk().setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INUTILIZACAO));
		getBotaoOk().setText(WindowListenerBuilder.IIiiIiiiiIIii(""));
		return getPanelInformacoes();
	}

    /**
     * Built only once. The five fields are added in display order, each on a new line, and the
     * form is packed only after all of them are in.
     */
    public UnicoFormPanel getPanelInformacoes() {
        if (panelInformacoes == null) {
        	panelInformacoes = new UnicoFormPanel();
            UnicoForm form = new UnicoForm("");

            String indice1 = ActionEncerrarMdfe.IIiiIiiiiIIii("");
            String legenda1 = WindowListenerBuilder.IIiiIiiiiIIii("");
            UnicoDateField componente1 = getEditAno();
            // The column values passed are 10, 20, 20, 10 and 70, and the justification field gets
            // the largest one.
            int coluna1 = 10;
            boolean novaLinha1 = true;
            form.addFormComponente(indice1, legenda1, componente1, coluna1, novaLinha1);

            String indice2 = ActionEncerrarMdfe.IIiiIiiiiIIii("");
            String legenda2 = WindowListenerBuilder.IIiiIiiiiIIii("");
            UnicoNumberField componente2 = getTxtNumeroInicial();
            int coluna2 = 20;
            boolean novaLinha2 = true;
            form.addFormComponente(indice2, legenda2, componente2, coluna2, novaLinha2);

            String indice3 = ActionEncerrarMdfe.IIiiIiiiiIIii("");
            String legenda3 = WindowListenerBuilder.IIiiIiiiiIIii("");
            UnicoNumberField componente3 = getTxtNumeroFinal();
            int coluna3 = 20;
            boolean novaLinha3 = true;
            form.addFormComponente(indice3, legenda3, componente3, coluna3, novaLinha3);

            String indice4 = ActionEncerrarMdfe.IIiiIiiiiIIii("");
            String legenda4 = WindowListenerBuilder.IIiiIiiiiIIii("");
            UnicoAutoCompletionComboBox componente4 = getComboSerie();
            int coluna4 = 10;
            boolean novaLinha4 = true;
            form.addFormComponente(indice4, legenda4, componente4, coluna4, novaLinha4);

            String indice5 = ActionEncerrarMdfe.IIiiIiiiiIIii("");
            String legenda5 = WindowListenerBuilder.IIiiIiiiiIIii("");
            UnicoTextField componente5 = getTxtJustificativa();
            int coluna5 = 70;
            boolean novaLinha5 = true;
            form.addFormComponente(indice5, legenda5, componente5, coluna5, novaLinha5);

            // This is the only form in the panel, so it is flagged as the last one.
            boolean ultimoForm = true;
            panelInformacoes.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), form, ultimoForm);
            panelInformacoes.packAllForms();
        }

        return panelInformacoes;
    }

    /**
     * The series options come from the SerieConhecimentoTransporteRN singleton. The field is
     * mandatory, and getObjeto reads the chosen entry with getValorLong as the series id.
     */
    public UnicoAutoCompletionComboBox getComboSerie() {
        if (comboSerie == null) {
        	comboSerie = new UnicoAutoCompletionComboBox(WindowListenerBuilder.IIiiIiiiiIIii(""), null);
            comboSerie.setRegraNegocio(SerieConhecimentoTransporteRN.getInstance());
            boolean obrigatorio = true;
            comboSerie.setObrigatorio(obrigatorio);
        }
        return comboSerie;
    }

    /**
     * The field is mandatory, and its starting value is the current date from DataHoraFactory.
     * getObjeto passes the field's full LocalDate to setAno.
     */
    public UnicoDateField getEditAno() {
        if (editAno == null) {
        	editAno = new UnicoDateField(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        	boolean obrigatorio = true;
        	editAno.setObrigatorio(obrigatorio);
            String mascara = WindowListenerBuilder.IIiiIiiiiIIii("");
            editAno.setMascara(mascara);
            editAno.setValor(DataHoraFactory.getData());
        }
        return editAno;
    }

    /**
     * The constructor receives 255 along with the field, and the field is mandatory. The validator
     * below also enforces a minimum length.
     */
    public UnicoTextField getTxtJustificativa() {
        if (txtJustificativa == null) {
        	txtJustificativa = new UnicoTextField(255, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        	boolean obrigatorio = true;
        	txtJustificativa.setObrigatorio(obrigatorio);

            // a justificativa precisa ter ao menos 15 caracteres
            txtJustificativa.addValidador((componente, valor) -> {
                // For example, a 14-character text throws the user message, while a 15-character
                // one passes.
                if (valor.length() < 15) {
                    throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                }
            });
        }

        return txtJustificativa;
    }

    /**
     * The field is mandatory and uses behaviour value 1, the same value the start number field
     * uses.
     */
    public UnicoNumberField getTxtNumeroFinal() {
        if (txtNumeroFinal == null) {
        	txtNumeroFinal = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
        	boolean obrigatorio = true;
        	txtNumeroFinal.setObrigatorio(obrigatorio);
            int comportamento = 1;
            txtNumeroFinal.setComportamentoAtual(comportamento);

            txtNumeroFinal.addValidador((componente, valor) -> {
                // Both values are read through the getters, so the check sees whatever the start
                // field holds at validation time. For example, 10..10 is accepted as a
                // single-number range, while 11..10 throws. The check runs only when this field's
                // validators run.
                if (getTxtNumeroInicial().getValor().compareTo(getTxtNumeroFinal().getValor()) > 0) {
                    throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                }
            });
        }

        return txtNumeroFinal;
    }

    /**
     * The field is mandatory and uses behaviour value 1. Its value is compared against the end
     * number by the validator in getTxtNumeroFinal.
     */
    public UnicoNumberField getTxtNumeroInicial() {
        if (txtNumeroInicial == null) {
        	txtNumeroInicial = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));

        	boolean obrigatorio = true;
        	txtNumeroInicial.setObrigatorio(obrigatorio);
            int comportamento = 1;
            txtNumeroInicial.setComportamentoAtual(comportamento);
        }

        return txtNumeroInicial;
    }

    /**
     * Each call builds a new object from the current field values. The justification is trimmed,
     * both numbers are reduced with longValue, and every field is expected to hold a value.
     */
    public InutilizacaoCte getObjeto() {
        InutilizacaoCte inutilizacao = new InutilizacaoCte();
        inutilizacao.setAno(getEditAno().getLocalDate());
        inutilizacao.setJustificativa(getTxtJustificativa().getValorString().trim());
        inutilizacao.setNumeroInicial(getTxtNumeroInicial().getValor().longValue());
        inutilizacao.setNumeroFinal(getTxtNumeroFinal().getValor().longValue());
        inutilizacao.setIdSerie(getComboSerie().getValorLong());

        return inutilizacao;
    }
}
