/*
 * A Swing dialog that reads payment slips, either from a typed code or from a chosen file, through
 * LeitorBoletoRN and lets the user act on the selected one. Both read paths end in mostrar, which
 * stores the list in boletos and fills the slip combo; mostrarPrevia then rebuilds the preview
 * text, the overwrite checkbox and the list of titles that can be linked, each time the selection
 * changes. From there the user confirms the slip (acaoOk), links it to an existing title
 * (vincular), or confirms all read slips as installments (lancarParcelas). Callers set
 * camposPreenchidos and permitirParcelas before a read and afterwards query getBoletoLido,
 * getBoletos, getAnexo, isSubstituirPreenchidos, isLancarParcelas and isVinculado.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.uboleto.leitor.DadosBoleto;
import br.telnerio.commons.core.uboleto.leitor.OrigemDadoBoleto;
import br.telnerio.commons.core.uboleto.leitor.TipoBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.financeiro.BoletoLidoContaPagar;
import br.telnerio.commons.modulo.financeiro.regranegocio.LeitorBoletoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.Dimension;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaLerBoleto extends UnicoDialog {
    public static final long serialVersionUID = 1L;
    
    private UnicoTextField txtCodigo;
    private UnicoButton btnLerCodigo;
    private UnicoButton btnAbrirArquivo;
    private UnicoComboBox comboBoletos;
    private JLabel lblPrevia;
    private UnicoCheckBox chkSubstituir;
    private UnicoComboBox comboTitulosVincular;
    private UnicoButton btnVincular;
    private UnicoButton btnLancarParcelas;
    private UnicoForm formLeitura;
    private UnicoForm formAcoes;
    /**
     * Result of the last read, replaced as a whole by mostrar and null before any read; its order
     * matches the items of comboBoletos, which getSelecionado relies on to map a combo index to a
     * slip.
     */
    private List<BoletoLidoContaPagar> boletos;
    /**
     * Set only after a file read succeeds and cleared by a code read, so getAnexo attaches a file
     * only when the current slips came from that file; a failed or cancelled file read leaves it
     * unchanged, along with boletos.
     */
    private File arquivo;
    /**
     * Field keys the caller has already filled in; getCamposQueSeraoTrocados keeps those the
     * selected slip would overwrite, and null turns that check off.
     */
    private List<String> camposPreenchidos;
    /**
     * Becomes true only after vincular commits, and is never reset by this class.
     */
    private boolean vinculado;
    /**
     * Read only inside mostrar, so a change takes effect on the next read, not on slips already
     * shown.
     */
    private boolean permitirParcelas;
    /**
     * Result flag for the caller; the local variable of the same name in mostrar is separate and
     * never writes to it.
     */
    private boolean lancarParcelas;

    public JanelaLerBoleto() {
        super(AgendamentoUtil.IIiiIiiiiIIii(""));
        // Sizes the general panel to 700 by 520 when the dialog is built.
        getPanelGeral().setSize(700, 520);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.setTitulo("");

        formLeitura = new UnicoForm();
        formLeitura.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                getTxtCodigo(), 60, false, false);
        formLeitura.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null,
                getBtnLerCodigo(), 12, false, true);
        formLeitura.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getBtnAbrirArquivo(), 20,
                false, true);
        formLeitura.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                getComboBoletos(), 60, false, true);
        formLeitura.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getBtnLancarParcelas(), 30,
                false, true);

        panel.add(AgendamentoUtil.IIiiIiiiiIIii(""), formLeitura, true);

        // Wrapping the preview label in a scroll pane with a fixed preferred size lets a long
        // preview scroll instead of stretching the dialog.
        JScrollPane scroll = new JScrollPane(getLblPrevia());
        scroll.setPreferredSize(new Dimension(660, 260));
        panel.add(ShortCutUtil.IIiiIiiiiIIii(""), scroll, true);

        formAcoes = new UnicoForm();
        formAcoes.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getChkSubstituir(), 60, false, true);
        formAcoes.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                getComboTitulosVincular(), 50, false, true);
        formAcoes.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getBtnVincular(), 22, false, true);
        panel.add(AgendamentoUtil.IIiiIiiiiIIii(""), formAcoes, true);

        return panel;
    }

    /**
     * Public and lazily created like the other component getters; its action event runs the same
     * read as btnLerCodigo.
     */
    public UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(80, ShortCutUtil.IIiiIiiiiIIii(""));
            txtCodigo.addActionListener(event -> lerCodigo());
        }
        return txtCodigo;
    }

    private UnicoButton getBtnLerCodigo() {
        if (btnLerCodigo == null) {
            btnLerCodigo = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""),
                    ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            btnLerCodigo.addActionListener(event -> lerCodigo());
        }
        return btnLerCodigo;
    }

    private UnicoButton getBtnAbrirArquivo() {
        if (btnAbrirArquivo == null) {
            btnAbrirArquivo = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""),
                    ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnAbrirArquivo.addActionListener(event -> lerArquivo());
        }
        return btnAbrirArquivo;
    }

    /**
     * Starts disabled because mostrar enables it only when more than one slip was read; every item
     * event rebuilds the preview for the new selection.
     */
    private UnicoComboBox getComboBoletos() {
        if (comboBoletos == null) {
            comboBoletos = new UnicoComboBox(AgendamentoUtil.IIiiIiiiiIIii(""));
            comboBoletos.setEnabled(false);
            comboBoletos.addItemListener(event -> mostrarPrevia());
        }
        return comboBoletos;
    }

    private JLabel getLblPrevia() {
        if (lblPrevia == null) {
            lblPrevia = new JLabel();
            lblPrevia.setVerticalAlignment(JLabel.TOP);
        }
        return lblPrevia;
    }

    /**
     * Hidden until mostrarPrevia finds fields that the selected slip would overwrite.
     */
    private UnicoCheckBox getChkSubstituir() {
        if (chkSubstituir == null) {
            chkSubstituir = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
            chkSubstituir.setVisible(false);
        }
        return chkSubstituir;
    }

    private UnicoComboBox getComboTitulosVincular() {
        if (comboTitulosVincular == null) {
            comboTitulosVincular = new UnicoComboBox(ShortCutUtil.IIiiIiiiiIIii(""));
            comboTitulosVincular.setEnabled(false);
        }
        return comboTitulosVincular;
    }

    /**
     * Starts disabled and is enabled by mostrarPrevia together with comboTitulosVincular, only
     * when the selected slip has titles to link.
     */
    private UnicoButton getBtnVincular() {
        if (btnVincular == null) {
            btnVincular = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), 
                    ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnVincular.setEnabled(false);
            btnVincular.addActionListener(event -> vincular());
        }
        return btnVincular;
    }

    /**
     * Hidden until mostrar decides that all read slips can be confirmed together.
     */
    private UnicoButton getBtnLancarParcelas() {
        if (btnLancarParcelas == null) {
            btnLancarParcelas = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            btnLancarParcelas.setVisible(false);
            btnLancarParcelas.addActionListener(event -> lancarParcelas());
        }
        return btnLancarParcelas;
    }

    private void lancarParcelas() {
        // Confirma a partir do primeiro boleto; o flag só fica ativo se a confirmação foi concluída
        getComboBoletos().setSelectedIndex(0);
        lancarParcelas = true;
        try {
            acaoOk();
        } catch (UnicoMensagemUsuarioException erro) {
            UnicoTratamentoExcecao.tratarErro(erro);
        }
        lancarParcelas = isOk();
    }

    /**
     * The list is kept by reference and only consulted when a preview is built, so it has to be
     * set before the read for the first preview to use it.
     */
    public void setCamposPreenchidos(List<String> camposPreenchidos) {
        this.camposPreenchidos = camposPreenchidos;
    }

    /**
     * Reads the typed code; empty input shows a warning and changes nothing.
     */
    private void lerCodigo() {
        if (Util.stringNullOrEmpty(getTxtCodigo().getValorString())) {
            MensagemSistema.showMensagemBalaoAtencao(getTxtCodigo(), AgendamentoUtil.IIiiIiiiiIIii(""));
            return;
        }
        // A code read has no file behind it, so the previous file is dropped and getAnexo will
        // return null.
        arquivo = null;
        // The single result is wrapped in a one-element list so code and file reads share mostrar;
        // Collections.singletonList is immutable, which also holds for what getBoletos later
        // returns.
        mostrar(Collections.singletonList(LeitorBoletoRN.getInstance()
                .lerCodigo(getTxtCodigo().getValorString(), Contexto.getInstance().getSessao())));
    }

    /**
     * Lets the user pick a file with four filter strings; cancelling returns null and leaves every
     * field as it was.
     */
    private void lerArquivo() {
        File arq = UtilDesktop.chamarDialogoAbrirArquivo(null, ShortCutUtil.IIiiIiiiiIIii(""),
                new String[] {AgendamentoUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
                        AgendamentoUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")});
        if (arq == null) {
            return;
        }

        List<BoletoLidoContaPagar> lidos;
        try {
            lidos = LeitorBoletoRN.getInstance().lerArquivo(
                    Util.file2ByteArray(arq), Contexto.getInstance().getSessao());
        } catch (UnicoMensagemUsuarioException erro) {
            UnicoTratamentoExcecao.tratarErro(erro);
            return;
        }

        arquivo = arq;
        // An empty result still reaches mostrar after the warning, so the old slips are replaced
        // by an empty list and the preview is blanked through getSelecionado returning null.
        if (lidos.isEmpty()) {
            MensagemSistema.showMensagemBalaoAtencao(getBtnAbrirArquivo(),
                    AgendamentoUtil.IIiiIiiiiIIii(""));
        }
        mostrar(lidos);
    }

    /**
     * Installs a new list of read slips and refreshes the read section; it calls
     * formLeitura.repack, so it depends on criarContentPanel having built formLeitura.
     */
    private void mostrar(List<BoletoLidoContaPagar> lidos) {
        // Runs first, before any combo description or preview is built from the slips.
        LeitorBoletoRN.getInstance().buscarNomesFornecedoresNovos(lidos);

        boletos = lidos;
        getComboBoletos().setListaValores(lidos.stream()
                .map(boleto -> descreverBoleto(boleto.getBoleto())).toArray());
        // With a single slip there is nothing to choose, so the combo stays disabled.
        getComboBoletos().setEnabled(lidos.size() > 1);

        // Example: with permitirParcelas true and three slips, all read and none already launched,
        // the button is shown and its label is built around the count 3; one unread or already
        // launched slip, a single slip, or permitirParcelas false hides it.
        boolean lancarParcelas = permitirParcelas && lidos.size() > 1
                && lidos.stream().allMatch(boleto -> boleto.getBoleto().isLido()
                        && !boleto.isJaLancado());
        getBtnLancarParcelas().setVisible(lancarParcelas);
        getBtnLancarParcelas().setText(new StringBuilder(ShortCutUtil.IIiiIiiiiIIii(""))
                .append(lidos.size()).append(AgendamentoUtil.IIiiIiiiiIIii("")).toString());

        // Visibility and label of the installments button may have changed, so the form is
        // repacked before the preview is rebuilt.
        formLeitura.repack();
        mostrarPrevia();
    }

    /**
     * Maps the combo selection to a slip: null or empty list gives null, a selected index of -1 is
     * clamped to 0 (the first slip), and an index past the end gives null.
     */
    private BoletoLidoContaPagar getSelecionado() {
        if (Util.listNullOrEmpty(boletos)) {
            return null;
        }
        int index = Math.max(getComboBoletos().getSelectedIndex(), 0);
        return index < boletos.size() ? boletos.get(index) : null;
    }

    /**
     * Rebuilds the preview text, the overwrite checkbox and the title combo for the selected slip;
     * with no slip it only clears the text.
     */
    private void mostrarPrevia() {
        BoletoLidoContaPagar selecionado = getSelecionado();
        if (selecionado == null) {
            getLblPrevia().setText("");
            return;
        }

        DadosBoleto boleto = selecionado.getBoleto();
        StringBuilder texto = new StringBuilder(ShortCutUtil.IIiiIiiiiIIii(""));
        // Unread slips skip every detail line and show only their warnings below.
        if (boleto.isLido()) {
            texto.append(linha(AgendamentoUtil.IIiiIiiiiIIii(""),
                    boleto.getTipo().getDescricao(), null));
            // The bank line appears only when a bank code is known; a missing bank name becomes an
            // empty string.
            if (boleto.getCodigoBanco() != null) {
                texto.append(linha(ShortCutUtil.IIiiIiiiiIIii(""),
                        new StringBuilder()
                            .append(boleto.getCodigoBanco())
                            .append(AgendamentoUtil.IIiiIiiiiIIii(""))
                            .append(texto(boleto.getNomeBanco(), "")).toString(),
                        null));
            }
            // Each of these lines passes the slip's origin for a key, so linha can append where
            // the value came from.
            texto.append(linha(ShortCutUtil.IIiiIiiiiIIii(""),
                    boleto.getLinhaDigitavelFormatada(),
                    boleto.getOrigem(AgendamentoUtil.IIiiIiiiiIIii(""))));
            texto.append(linha(ShortCutUtil.IIiiIiiiiIIii(""),
                    boleto.getValor() != null ? formatarValor(boleto.getValor()) : "",
                    boleto.getOrigem(AgendamentoUtil.IIiiIiiiiIIii(""))));
            texto.append(
                    linha(ShortCutUtil.IIiiIiiiiIIii(""),
                            formatarData(boleto.getVencimento()),
                            boleto.getOrigem(AgendamentoUtil.IIiiIiiiiIIii(""))));
            // The beneficiary line appears when either name or tax number is present, and the
            // missing part is printed empty.
            if (boleto.getNomeBeneficiario() != null
                    || boleto.getCnpjBeneficiario() != null) {
                texto.append(linha(ShortCutUtil.IIiiIiiiiIIii(""),
                        new StringBuilder()
                            .append(texto(boleto.getNomeBeneficiario(), ""))
                            .append(AgendamentoUtil.IIiiIiiiiIIii(""))
                            .append(texto(boleto.getCnpjBeneficiario(), "")).toString(),
                        boleto.getOrigem(ShortCutUtil.IIiiIiiiiIIii(""))));
            }
            if (boleto.getNumeroDocumento() != null) {
                texto.append(linha(AgendamentoUtil.IIiiIiiiiIIii(""),
                        boleto.getNumeroDocumento(), boleto.getOrigem(ShortCutUtil.IIiiIiiiiIIii(""))));
            }
            // A matched entity takes precedence; the tax-number-without-supplier line appears only
            // when no entity name is known, so at most one supplier line is shown.
            if (selecionado.getNomeEntidade() != null) {
                texto.append(linha(AgendamentoUtil.IIiiIiiiiIIii(""),
                        new StringBuilder()
                            .append(selecionado.getNomeEntidade())
                            .append(ShortCutUtil.IIiiIiiiiIIii(""))
                            .append(selecionado.getOrigemFornecedor())
                            .append(AgendamentoUtil.IIiiIiiiiIIii("")).toString(),
                        null));
            } else if (selecionado.getCnpjSemFornecedor() != null) {
                texto.append(linha(
                        ShortCutUtil.IIiiIiiiiIIii(""),
                        new StringBuilder()
                            .append(texto(
                                selecionado.getNomeFornecedorNovo(), AgendamentoUtil.IIiiIiiiiIIii("")))
                            .append(ShortCutUtil.IIiiIiiiiIIii(""))
                            .append(selecionado.getCnpjSemFornecedor())
                            .toString(),
                        null));
            }
            if (selecionado.getOrigemPlanoContas() != null) {
                texto.append(linha(
                        AgendamentoUtil.IIiiIiiiiIIii(""),
                        new StringBuilder().append(ShortCutUtil.IIiiIiiiiIIii(""))
                            .append(selecionado.getOrigemPlanoContas()
                                    .toLowerCase())
                            .toString(),
                        null));
            }
        }
        // Each warning gets one of two markers: one for slips already launched or not read, the
        // other for slips still open to confirm.
        boleto.getAvisos().forEach(aviso -> texto
                .append(AgendamentoUtil.IIiiIiiiiIIii("")).append(
                        selecionado.isJaLancado() || !boleto.isLido() ? ShortCutUtil.IIiiIiiiiIIii("")
                                : AgendamentoUtil.IIiiIiiiiIIii("")).append(ShortCutUtil.IIiiIiiiiIIii(""))
                .append(aviso).append(AgendamentoUtil.IIiiIiiiiIIii("")));
        getLblPrevia().setText(texto.append(AgendamentoUtil.IIiiIiiiiIIii("")).toString());

        // The checkbox text lists the fields that would be overwritten, joined with a fixed
        // separator.
        List<String> substituir = getCamposQueSeraoTrocados(selecionado);
        getChkSubstituir().setVisible(!substituir.isEmpty());
        getChkSubstituir().setText(new StringBuilder().append(ShortCutUtil.IIiiIiiiiIIii(""))
                .append(String.join(AgendamentoUtil.IIiiIiiiiIIii(""), substituir)).toString());
        // The checkbox is unchecked on every rebuild, so each newly selected slip needs fresh
        // consent; acaoOk refuses while it is visible and unchecked.
        getChkSubstituir().setValor(false);

        // Each title is a map read by string keys; its date and amount values are cast to
        // LocalDate and BigDecimal, and formatarData turns a null date into an empty string.
        getComboTitulosVincular().setListaValores(
                selecionado.getTitulosParaVincular().stream()
                        .map(titulo -> new StringBuilder()
                                .append(titulo.get(ShortCutUtil.IIiiIiiiiIIii("")))
                                .append(AgendamentoUtil.IIiiIiiiiIIii(""))
                                .append(formatarData((LocalDate) titulo
                                        .get(ShortCutUtil.IIiiIiiiiIIii(""))))
                                .append(AgendamentoUtil.IIiiIiiiiIIii(""))
                                .append(formatarValor((BigDecimal) titulo
                                        .get(ShortCutUtil.IIiiIiiiiIIii(""))))
                                .toString())
                        .toArray());
        getComboTitulosVincular()
                .setEnabled(!selecionado.getTitulosParaVincular().isEmpty());
        getBtnVincular()
                .setEnabled(!selecionado.getTitulosParaVincular().isEmpty());

        formAcoes.repack();
    }

    /**
     * Builds one preview line from header and body, with an empty string for a null or empty body,
     * and appends the origin's description in lower case only when an origin is given.
     */
    private String linha(String header, String body, OrigemDadoBoleto origem) {
        return new StringBuilder(ShortCutUtil.IIiiIiiiiIIii(""))
            .append(header).append(AgendamentoUtil.IIiiIiiiiIIii(""))
            .append(texto(body, "")).append(origem != null
                    ? new StringBuilder().append(ShortCutUtil.IIiiIiiiiIIii(""))
                            .append(origem.getDescricao().toLowerCase())
                            .append(AgendamentoUtil.IIiiIiiiiIIii("")).toString()
                    : "")
            .append(ShortCutUtil.IIiiIiiiiIIii("")).toString();
    }

    /**
     * Combo text for a slip: unread slips get a fixed text, read ones show due date, value (or a
     * fallback text when null) and either a fixed text for ARRECADACAO slips or the bank name,
     * falling back to the bank code.
     */
    private String descreverBoleto(DadosBoleto boleto) {
        if (!boleto.isLido()) {
            return AgendamentoUtil.IIiiIiiiiIIii("");
        }
        return new StringBuilder()
            .append(formatarData(boleto.getVencimento()))
            .append(ShortCutUtil.IIiiIiiiiIIii(""))
            .append(boleto.getValor() != null
                            ? formatarValor(boleto.getValor())
                            : AgendamentoUtil.IIiiIiiiiIIii(""))
            .append(ShortCutUtil.IIiiIiiiiIIii(""))
            .append(boleto.getTipo() == TipoBoleto.ARRECADACAO ? AgendamentoUtil.IIiiIiiiiIIii("")
                    : texto(boleto.getNomeBanco(), boleto.getCodigoBanco()))
            .toString();
    }

    private String formatarValor(BigDecimal valor) {
        return Util.bigDecimal2String(valor, AgendamentoUtil.IIiiIiiiiIIii(""));
    }

    /**
     * Returns padrao when str is null or empty, otherwise str; for example texto(null, "x") and
     * texto("", "x") both give "x". padrao itself may be null, as when a missing bank code is
     * passed.
     */
    private String texto(String str, String padrao) {
        if (Util.stringNullOrEmpty(str)) {
            return padrao;
        }
        return str;
    }

    /**
     * A null date becomes an empty string, so callers can append it without checks.
     */
    private String formatarData(LocalDate data) {
        if (data != null) {
            return Util.formataDataHora(data, "");
        }
        return "";
    }

    /**
     * Keeps, in the caller's order, only the filled-in fields the selected slip would supply; it
     * returns an empty new list when camposPreenchidos is null or the slip is unread.
     */
    private List<String> getCamposQueSeraoTrocados(
            BoletoLidoContaPagar selecionado) {
        if (camposPreenchidos != null && selecionado.getBoleto().isLido()) {
            // Example: if camposPreenchidos holds the key checked against getValor and the key
            // checked against getVencimento, and the slip has a value but no due date, only the
            // first key is kept.
            return camposPreenchidos.stream().filter(campo -> {
                if (ShortCutUtil.IIiiIiiiiIIii("").equals(campo)
                        && selecionado.getBoleto().getValor() != null) {
                    return true;
                }
                if (AgendamentoUtil.IIiiIiiiiIIii("").equals(campo)
                        && selecionado.getBoleto().getVencimento() != null) {
                    return true;
                }
                // The supplier counts as supplied when the slip has either an entity id or a tax
                // number without a registered supplier.
                if ("".equals(campo)
                        && (selecionado.getIdEntidade() != null
                                || selecionado.getCnpjSemFornecedor() != null)) {
                    return true;
                }
                if (ShortCutUtil.IIiiIiiiiIIii("").equals(campo)
                        && selecionado.getIdPlanoContas() != null) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Links the selected slip to the chosen title; a missing slip or an out-of-range title index
     * does nothing.
     */
    private void vincular() {
        BoletoLidoContaPagar selecionado = getSelecionado();
        int indice = getComboTitulosVincular().getSelectedIndex();
        if (selecionado != null && indice >= 0
                && indice < selecionado.getTitulosParaVincular().size()) {
            // The title's id is read from its map and cast to Long.
            Long id = (Long) selecionado.getTitulosParaVincular().get(indice)
                    .get("");
            // Link and attachment are written in one transaction; an error rolls it back, shows
            // the message and keeps the dialog open.
            try {
                ConnectionSql.inicioTransacao();
                LeitorBoletoRN.getInstance().vincularBoleto(id,
                        selecionado.getBoleto().getLinhaDigitavel(),
                        getAnexo(), Contexto.getInstance().getSessao());
                ConnectionSql.commit();
                // On success vinculado is set and ok is cleared before closing, so the caller sees
                // a link, not a confirmation.
                vinculado = true;
                setOk(false);
                dispose();
            } catch (UnicoMensagemUsuarioException erro) {
                ConnectionSql.rollback();
                UnicoTratamentoExcecao.tratarErro(erro);
            }
        }
    }

    /**
     * Registers a supplier from the slip's tax number and name in its own committed transaction;
     * on failure it rolls back and rethrows, so acaoOk stops before super.acaoOk.
     */
    private void cadastrarFornecedor(BoletoLidoContaPagar selecionado)
            throws UnicoMensagemUsuarioException {
        Entidade fornecedor;
        try {
            ConnectionSql.inicioTransacao();
            fornecedor = LeitorBoletoRN.getInstance()
                    .cadastrarFornecedorDoBoleto(
                            selecionado.getCnpjSemFornecedor(),
                            selecionado.getNomeFornecedorNovo(),
                            Contexto.getInstance().getSessao());
            ConnectionSql.commit();
        } catch (UnicoMensagemUsuarioException erro) {
            ConnectionSql.rollback();
            throw erro;
        }
        // The slip is updated only after the commit; clearing the tax number makes acaoOk's
        // register branch false if the dialog is confirmed again, and clearing both flags keeps
        // the prepare branch from running.
        selecionado.setIdEntidade(fornecedor.getId());
        selecionado.setNomeEntidade(fornecedor.getNome());
        selecionado.setOrigemFornecedor(ShortCutUtil.IIiiIiiiiIIii(""));
        selecionado.setCnpjSemFornecedor(null);
        selecionado.setMarcarComoFornecedor(false);
        selecionado.setReativarCadastro(false);
    }

    /**
     * Returns null when the slips came from a typed code; otherwise it builds a new attachment and
     * reads the file's bytes at call time, so a file changed or removed after the read affects the
     * result.
     */
    public FinanceiroImagem getAnexo()
            throws UnicoMensagemUsuarioException {
        if (arquivo == null) {
            return null;
        }
        FinanceiroImagem anexo = new FinanceiroImagem();
        anexo.setDescricao(AgendamentoUtil.IIiiIiiiiIIii(""));
        anexo.setCaminho(arquivo.getPath());
        anexo.setCaminhoOriginal(arquivo.getPath());
        anexo.setArquivo(Util.file2ByteArray(arquivo));
        anexo.setTipoArquivo(TipoArquivoOS.ARQUIVO);
        return anexo;
    }

    /**
     * Checks run in order: a read, not yet launched slip must be selected, then consent is needed
     * if fields would be overwritten, then supplier data is prepared, and only then does
     * super.acaoOk run.
     */
    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        BoletoLidoContaPagar selecionado = getSelecionado();
        if (selecionado == null || !selecionado.getBoleto().isLido()
                || selecionado.isJaLancado()) {
            MensagemSistema.showMensagemBalaoAtencao(getLblPrevia(),
                    ShortCutUtil.IIiiIiiiiIIii(""));
            return;
        }

        if (getChkSubstituir().isVisible()
                && !isSubstituirPreenchidos()) {
            MensagemSistema.showMensagemBalaoAtencao(getChkSubstituir(),
                    AgendamentoUtil.IIiiIiiiiIIii(""));
            return;
        }

        // At most one supplier step runs: registering a new supplier when only a tax number is
        // known, or otherwise preparing the existing entity when it must be marked as supplier or
        // reactivated.
        if (selecionado.getCnpjSemFornecedor() != null && selecionado.getIdEntidade() == null) {
            cadastrarFornecedor(selecionado);
        } else if (selecionado.isMarcarComoFornecedor() || selecionado.isReativarCadastro()) {
            // This step commits in its own transaction before super.acaoOk, so its changes stay
            // even if the later confirmation fails.
            try {
                ConnectionSql.inicioTransacao();
                LeitorBoletoRN.getInstance()
                        .prepararFornecedorDoBoleto(
                                selecionado.getIdEntidade(),
                                Contexto.getInstance().getSessao());
                ConnectionSql.commit();
            } catch (UnicoMensagemUsuarioException erro) {
                ConnectionSql.rollback();
                throw erro;
            }
        }

        super.acaoOk();
    }

    /**
     * Gives the caller the slip under the current combo selection, by the same rules as
     * getSelecionado.
     */
    public BoletoLidoContaPagar getBoletoLido() {
        return getSelecionado();
    }

    /**
     * Only Boolean.TRUE counts, so a null or any other value from the checkbox reads as false.
     */
    public boolean isSubstituirPreenchidos() {
        return Boolean.TRUE.equals(getChkSubstituir().getValor());
    }

    public void setPermitirParcelas(boolean permitirParcelas) {
        this.permitirParcelas = permitirParcelas;
    }

    /**
     * True only after lancarParcelas finished with the dialog confirmed.
     */
    public boolean isLancarParcelas() {
        return lancarParcelas;
    }

    /**
     * The list from the last read, or null before any read; after a code read it is the immutable
     * one-element list.
     */
    public List<BoletoLidoContaPagar> getBoletos() {
        return boletos;
    }

    public boolean isVinculado() {
        return vinculado;
    }
}
