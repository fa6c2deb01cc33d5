/*
 * Report window that collects a period, a bookkeeping type, a previous receipt number, a
 * special-situation indicator, an optional incoming-notes choice and an output file path, then
 * asks GeracaoSpedPisCofinsRN to generate the SPED PIS/COFINS file. Each input component is built
 * lazily by its getter, so getFormPanelParametros and executar share the same instances. executar
 * checks the inputs and runs generation inside one database transaction with fetch size switched
 * on. It then extracts the produced file from the returned Remessa. Whether the incoming-notes
 * combo is shown and read is decided on each call by permiteTrocarEnvioEntrada.
 */
package br.telnerio.desktop.sped.contribuicoes;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.sped.contabil.IndicadorSituacaoEspecial;
import br.telnerio.commons.sped.contribuicoes.GeracaoSpedPisCofinsRN;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.contribuicoes.TipoEscrituracao;
import br.telnerio.commons.sped.contribuicoes.interfaces.EnvioNotasEntrada;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.ActionEvent;
import java.io.File;
import java.time.LocalDate;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class GeracaoSpedPisCofinsView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;

    /**
     * Package-private, and the listener set up in its getter reads this field directly rather than
     * through the getter.
     */
    UnicoEnumComboBox<TipoEscrituracao> cbxFinalidadeArquivo;

    private UnicoEnumComboBox<EnvioNotasEntrada> finalidadeNotasEntrada;

    private UnicoTextField editNumeroReciboAnterior;

    private UnicoEnumComboBox<IndicadorSituacaoEspecial> comboIndicadorSituacaoEspecial;

    private UnicoTextField txtNomeArquivo;

    private UnicoButton escolhercaminho;

    public GeracaoSpedPisCofinsView() {
        // Passes null as the first constructor argument and false as the third, since 3 >> 2 is 0.
        super(null, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 3 >> 2 != 0);
    }

    @Override
    protected void setPermiteGravarVisaoTela(boolean permiteGravar, int idPrograma) {
        // Ignores both arguments: it always forwards true, this window's own getIdPrograma() and
        // true, because 5 >> 2 and -(-1) are both nonzero.
        super.setPermiteGravarVisaoTela(5 >> 2 != 0, this.getIdPrograma(), -(-1) != 0);
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        // Created once. The period defaults to the first and last day of the current month as
        // given by DataHoraFactory, is marked required because (3 & 5) is 1, and becomes the
        // window's default component.
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
            editPeriodo.setObrigatorio((3 & 5) != 0);
            this.setComponenteDefault(editPeriodo);
        }
        return editPeriodo;
    }

    public UnicoEnumComboBox<TipoEscrituracao> getCbxFinalidadeArquivo() {
        if (cbxFinalidadeArquivo == null) {
            cbxFinalidadeArquivo = new UnicoEnumComboBox<>(TipoEscrituracao.class, GerenciadorTarefas.IIiiIiiiiIIii(""));
            // Keeps the receipt field in step with the selected type. ORIGINAL disables it,
            // because (3 & 4) is 0, and clears its value so no old receipt is sent. Any other type
            // enables it, because (2 ^ 3) is 1.
            cbxFinalidadeArquivo.addActionListener(new AbstractAction() {

                public static final long serialVersionUID = -191168020303475915L;

                @Override
                public void actionPerformed(ActionEvent event) {
                    if (TipoEscrituracao.ORIGINAL.equals(cbxFinalidadeArquivo.getSelectedItem())) {
                        getEditNumeroReciboAnterior().setEnabled((3 & 4) != 0);
                        getEditNumeroReciboAnterior().setValor("");
                    } else {
                        getEditNumeroReciboAnterior().setEnabled((2 ^ 3) != 0);
                    }
                }
            });
        }
        return cbxFinalidadeArquivo;
    }

    public UnicoEnumComboBox<EnvioNotasEntrada> getFinalidadeNotasEntrada() {
        if (finalidadeNotasEntrada == null) {
            finalidadeNotasEntrada = new UnicoEnumComboBox<>(EnvioNotasEntrada.class, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return finalidadeNotasEntrada;
    }

    public UnicoTextField getTxtNomeArquivo() {
        if (txtNomeArquivo == null) {
            txtNomeArquivo = new UnicoTextField(0x697F & 0x17AC, GerenciadorTarefas.IIiiIiiiiIIii(""));
            // Prefilled from Util.getArquivo; the choose-path button can replace this text later.
            txtNomeArquivo.setText(Util.getArquivo(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")));
        }
        return txtNomeArquivo;
    }

    private UnicoButton getBtnEscolherCaminho() {
        if (escolhercaminho == null) {
            escolhercaminho = new UnicoButton(null, GerenciadorTarefas.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            // Not focusable, since 5 >> 3 is 0; a click opens the directory chooser in
            // selecionaArquivos.
            escolhercaminho.setFocusable(5 >> 3 != 0);
            escolhercaminho.addActionListener((event) ->
            {
                selecionaArquivos();
            });
        }
        return escolhercaminho;
    }

    public UnicoTextField getEditNumeroReciboAnterior() {
        if (editNumeroReciboAnterior == null) {
            // Field size is 0x39 & 0x6F, which is 41. It starts disabled because 2 & 5 is 0, and
            // only the finalidade combo listener enables it.
            editNumeroReciboAnterior = new UnicoTextField(0x39 & 0x6F, "");
            editNumeroReciboAnterior.setEnabled((2 & 5) != 0);
            // Applies only when RETIFICADORA is selected: the trimmed text must then be exactly
            // 0x2f & 0x79 = 41 characters, or a user message exception is thrown. For any other
            // type every text passes, including null.
            editNumeroReciboAnterior.addValidador((component, texto) ->
            {
                String valor = texto;
                if ((TipoEscrituracao.RETIFICADORA.equals(getCbxFinalidadeArquivo().getSelectedItem()))) {
                    if (valor == null || valor.trim().length() != (0x2f & 0x79)) {
                        throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return editNumeroReciboAnterior;
    }

    public UnicoEnumComboBox<IndicadorSituacaoEspecial> getComboIndicadorSituacaoEspecial() {
        if (comboIndicadorSituacaoEspecial == null) {
            // Starts with no selection, so executar may read null as the special-situation
            // indicator and pass it on to geraSped.
            comboIndicadorSituacaoEspecial = new UnicoEnumComboBox<IndicadorSituacaoEspecial>(IndicadorSituacaoEspecial.class, 3 >> 1 != 0, "");
            comboIndicadorSituacaoEspecial.setValor(null);
        }
        return comboIndicadorSituacaoEspecial;
    }

    @Override
    protected boolean isUtilizaFetchSizeComoPadrao() {
        // Returns false, since 5 >> 3 is 0; executar turns fetch size on and off itself through
        // ConnectionSql.
        return 5 >> 3 != 0;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // All inputs are read before any check. The incoming-notes choice comes from its combo
        // only when permiteTrocarEnvioEntrada allows it; otherwise ENVIAR_NOTAS is used.
        String nomeArquivo = getTxtNomeArquivo().getText();
        LocalDate dataInicial = getEditPeriodo().getDataInicial();
        LocalDate dataFinal = getEditPeriodo().getDataFinal();
        TipoEscrituracao tipoEscrituracao = (TipoEscrituracao) getCbxFinalidadeArquivo().getSelectedItem();
        String numeroReciboAnterior = getEditNumeroReciboAnterior().getText();
        IndicadorSituacaoEspecial tipoSituacaoEspecial = (IndicadorSituacaoEspecial) getComboIndicadorSituacaoEspecial().getSelectedItem();
        EnvioNotasEntrada finalidadeNotas = permiteTrocarEnvioEntrada() ? (EnvioNotasEntrada) getFinalidadeNotasEntrada().getSelectedItem() : EnvioNotasEntrada.ENVIAR_NOTAS;

        Remessa remessa = null;
        File arquivo = new File(nomeArquivo);

        // Checks run in this order and the first failure throws: missing start date, missing end
        // date, empty file name, then a parent directory that does not exist on disk.
        if (dataInicial == null) {
            throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
        } else if (dataFinal == null) {
            throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
        } else if (Util.stringNullOrEmpty(nomeArquivo)) {
            throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
        } else if(!arquivo.getParentFile().exists()){
            throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii("") + arquivo.getParent() + AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        // the text after the last '.' must contain the expected extension
        String sufixo = GerenciadorTarefas.IIiiIiiiiIIii("");
        // 0x3E & 0x6F is the '.' character, and adding 3 >> 1 = 1 skips past it. For "dados.txt"
        // lastIndexOf gives 5, so the checked text is "txt". With no dot, -1 + 1 = 0 and the whole
        // name is checked.
        if (!nomeArquivo.substring(nomeArquivo.lastIndexOf(0x3E & 0x6F) + (3 >> 1)).contains(sufixo)) {
            throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
        }

        boolean fetchSize = false;
        // fetchSize records whether iniciarFetchSize actually switched it on, so the finally block
        // only ends what was started. Generation and commit share one transaction.
        try {
            fetchSize = ConnectionSql.iniciarFetchSize();
            ConnectionSql.inicioTransacao();
            remessa = GeracaoSpedPisCofinsRN.getInstance().geraSped(nomeArquivo, dataInicial, dataFinal, tipoEscrituracao, numeroReciboAnterior, tipoSituacaoEspecial, finalidadeNotas, Contexto.getInstance().getSessao());
            ConnectionSql.commit();
        } catch (SpedException e) {
            if (e instanceof SpedException) {
                String mensagemBase = e.getMessage();
                if (e.getClasse().isAnnotationPresent(RegistroSpedFiscalAnotacao.class)) {
                    RegistroSpedFiscalAnotacao anotacaoRegistro = e.getClasse().getAnnotation(RegistroSpedFiscalAnotacao.class);
                    // Inserting at index 5 >> 3 = 0 of an empty builder acts as the first append.
                    mensagemBase = new StringBuilder().insert(5 >> 3, AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")).append(anotacaoRegistro.registro()).append(GerenciadorTarefas.IIiiIiiiiIIii("")).append(anotacaoRegistro.descricao()).append(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")).append(e.getMessage()).toString();
                }
                ConnectionSql.rollback();
                MensagemSistema.showMensagemErro(GerenciadorTarefas.IIiiIiiiiIIii(""), mensagemBase);
            } else {
                LogSistema.escreveStackTrace(Log.ERROFATAL, e);
                throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), e);
            }
        } finally {
            if (fetchSize) {
                ConnectionSql.finalizarFetchSize();
            }
        }
        // The generated file is extracted from the malote to the chosen path. The Remessa is
        // returned only when the malote contains the entry checked next. Otherwise an information
        // message naming the file is shown and null is returned.
        if (remessa != null) {
            remessa.getMalote().extrai(nomeArquivo, new File(nomeArquivo));
            if (remessa.getMalote().contem(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""))) {
                return remessa;
            } else {
                MensagemSistema.showMensagemInformacao(GerenciadorTarefas.IIiiIiiiiIIii(""), new StringBuilder().insert(2 & 5, AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")).append(nomeArquivo).toString());
            }
        }
        return null;
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() throws UnicoMensagemUsuarioException {
        // Rows are added in display order. The incoming-notes row appears only when
        // permiteTrocarEnvioEntrada is true, which matches the condition under which executar
        // reads that combo.
        UnicoFormPanel parametros = new UnicoFormPanel();
        UnicoForm itens = new UnicoForm("");

        itens.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getEditPeriodo(), 0x72 & 0x3f, 3 >> 1 != 0);
        itens.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getCbxFinalidadeArquivo(), 0x15 & 0x7e, -(-1) != 0);
        itens.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getEditNumeroReciboAnterior(), 0x6f & 0x3d, (3 & 5) != 0);
        itens.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getComboIndicadorSituacaoEspecial(), 0x5f & 0x34, -(-1) != 0);
        if (permiteTrocarEnvioEntrada()) {
            itens.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getFinalidadeNotasEntrada(), 0x2f & 0x7d, (2 ^ 3) != 0);
        }
        // This is the only row that passes false as its last argument, and the choose-path button
        // is added right after it. Building this row creates txtNomeArquivo before the button
        // exists, and selecionaArquivos relies on that because it uses the field directly.
        itens.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTxtNomeArquivo(), 0x7f & 0x32, (3 ^ 3) != 0);
        itens.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), getBtnEscolherCaminho(), -(-3), 5 >> 2 != 0);

        parametros.add(itens);

        return parametros;
    }

    private boolean permiteTrocarEnvioEntrada() throws UnicoMensagemUsuarioException {
        Filial matrizDaFilialAtual;
        // Queried again on every call. It returns true only when getMatrizDaFilialAtual returns a
        // Filial whose SPED PIS/COFINS parameter has incidence CUMULATIVO_2. A null Filial or any
        // other incidence gives false, because (3 & 4) is 0.
        if ((matrizDaFilialAtual = FilialCommonRN.getInstance().getMatrizDaFilialAtual(Contexto.getInstance().getSessao())) != null) {
            if (IndicadorIncidenciaTributaria.CUMULATIVO_2.equals(matrizDaFilialAtual.getParametroSpedPisCofins().getIncidenciaTributaria())) {
                return -(-1) != 0;
            }
        }
        return (3 & 4) != 0;
    }

    private void selecionaArquivos() {
        JFileChooser fc = new JFileChooser(Util.getDiretorioAplicacao());
        // Mode 1 is JFileChooser.DIRECTORIES_ONLY, so the user picks a folder, and the string from
        // AtualizaCodigoTOMCidades.IIiiIiiiiIIii is appended to that folder's absolute path.
        fc.setFileSelectionMode(-(-1));
        // If the dialog is cancelled or fails, the file name field keeps its previous text.
        if (fc.showSaveDialog(null) == 0) { //JFileChooser.APPROVE_OPTION
            String arquivo = new StringBuilder().insert(5 >> 3, fc.getSelectedFile().getAbsolutePath()).append(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")).toString();
            txtNomeArquivo.setText(arquivo);
        }
    }
}
