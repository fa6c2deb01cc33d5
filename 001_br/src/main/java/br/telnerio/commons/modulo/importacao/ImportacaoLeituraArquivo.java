/*
 * Imports a text file of semicolon-separated lines into layout objects, one line at a time.
 * lerArquivo clears the model, reads the file as UTF-8 and sends each numbered line to
 * quebrarLinha. quebrarLinha uses the first column to pick a LayoutTabela class and a
 * ProcessamentoLayout from tabelasImportacao. processarLayout creates the layout, fills its fields
 * through atribuirCampos and the formatar* converters, and hands it to the processor. Field-level
 * import errors are stored in the model so reading goes on, while an unknown layout stops the
 * whole read. Listeners get progress messages before and after the lines are read.
 */
package br.telnerio.commons.modulo.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.importacao.ImportacaoDadoModel;
import br.telnerio.commons.core.importacao.ImportacaoListner;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayout;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.MalformedInputException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unico.importacao.LayoutCampo;
import unico.importacao.LayoutTabela;
import unico.importacao.TabelasImportacao;

/**
 * Leitor de arquivos para importação.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImportacaoLeituraArquivo extends ImportacaoBase {

    /**
     * Registry of the layout classes and processor classes for this reader, keyed by the
     * first-column name; it also caches each processor once it has been created, so a processor
     * lives as long as this reader.
     */
    public final TabelasImportacao             tabelasImportacao = new TabelasImportacao();

    /**
     * Path used in listener and error messages; only the String overload of lerArquivo and the
     * constructor assign it.
     */
    private String                     arquivo;

    /**
     * Starts with a default path built under the application directory, so messages have a path
     * before any file is read.
     */
    public ImportacaoLeituraArquivo() {
        super();
        this.arquivo = Util.getArquivo(Util.getDiretorioAplicacao(), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
    }

    /**
     * Reads the file without overwriting existing records.
     */
    public void lerArquivo(Sessao p_sessao, String pArquivo) throws UnicoImportacaoException {
        this.lerArquivo(p_sessao, pArquivo, false);
    }

    /**
     * Stores the path for messages before the File overload opens it.
     */
    public void lerArquivo(Sessao p_sessao, String pArquivo, boolean pSobrescreverRegistros) throws UnicoImportacaoException {
        this.arquivo = pArquivo;

        this.lerArquivo(p_sessao, new File(this.arquivo), pSobrescreverRegistros);
    }

    /**
     * Each call resets the model and the overwrite flag, so errors and data from an earlier read
     * are not carried over.
     */
    public void lerArquivo(Sessao pSessao, File pArquivo, boolean pSobrescreverDados) throws UnicoImportacaoException {

        // Stored on the object so processors, which hold a reference to this reader, can query it
        // through isSobrescreverRegistros.
        this.sobrescreverRegistros = pSobrescreverDados;

        this.model.clear(pSessao);

        String l_linha;

        this.disparaListener(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + this.arquivo + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));

        // The reader decodes strictly as UTF-8, so bytes that are not valid UTF-8 surface as an
        // IOException during readLine.
        try (BufferedReader l_txtArquivo = Files.newBufferedReader(pArquivo.toPath(), StandardCharsets.UTF_8)) {
            if (pArquivo.exists()) {
                // Line numbers start at 1 and are passed on so every error can point to its source
                // line.
                int l_linhaNum = 1;
                while ((l_linha = l_txtArquivo.readLine()) != null) {
                    this.quebrarLinha(pSessao, l_linhaNum++, l_linha);
                }

                this.disparaListener(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
            } else {
                throw new UnicoImportacaoException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + this.arquivo + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            }
        } catch (IOException e) {
            // When the IOException is a MalformedInputException, extra text is appended to the
            // message to set the decoding failure apart from other read errors.
            throw new UnicoImportacaoException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")
                    + this.arquivo + (e instanceof MalformedInputException ? LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") : ""));
        }
    }

    /**
     * Splits one raw line, resolves its layout and processor, and hands it on. A
     * UnicoImportacaoException thrown here for an unknown layout is not caught in lerArquivo, so
     * it ends the whole read.
     */
    private void quebrarLinha(Sessao pSessao, int pLinhaNum, String pLinha) throws UnicoImportacaoException {
        // replaceAll treats its first argument as a regular expression, so each match of that
        // pattern is removed from the line before it is checked.
        String l_linha = pLinha.replaceAll(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), "");
        // Only lines longer than two characters whose first two characters match the given prefix
        // are trimmed here.
        if (l_linha.length() > 2 && Util.substringSePossivel(l_linha, 0, 2).equals(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))) {
            l_linha = l_linha.replace("", "").trim();
        }

        // split always returns at least column 0, because even an empty line yields one empty
        // column.
        Map<Integer, String> l_colunas = this.split(l_linha);
        if (!Util.mapNullOrEmpty(l_colunas)) {
            // a primeira coluna identifica o layout da linha
            String l_nomeLayout = l_colunas.get(0);

            // Lines whose first column equals this value are skipped without any processing.
            if (!l_nomeLayout.equals(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""))) {
                Class<? extends LayoutTabela> l_clazzLayout = this.tabelasImportacao.getClazzLayout(l_nomeLayout);
                if (l_clazzLayout == null) {
                    // The error message lists every registered table as identification, separator
                    // and description, one per line, followed by the name that was not found, so
                    // the user can see the accepted names.
                    StringBuilder l_strLayouts = new StringBuilder(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));

                    Iterator<LayoutTabela> l_iterator = this.tabelasImportacao.getListTabelas().iterator();
                    while (l_iterator.hasNext()) {
                        LayoutTabela l_tabela = l_iterator.next();

                        l_strLayouts.append(l_tabela.getIdentificacao()).append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).append(l_tabela.getDescricaoLayout()).append("\n");
                    }

                    l_strLayouts.append(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")).append(l_nomeLayout).append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));

                    throw new UnicoImportacaoException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), pLinhaNum, l_strLayouts.toString());
                }

                // Processors are created lazily: on the first line of a layout the class is
                // instantiated, linked back to this reader and cached, and later lines reuse that
                // same instance.
                ProcessamentoLayout l_processadorLayout = this.tabelasImportacao.getProcessadorLayout(l_nomeLayout);
                if (l_processadorLayout == null) {
                    Class<? extends ProcessamentoLayout> l_clazzProcessamento = this.tabelasImportacao.getClazzProcessadorLayout(l_nomeLayout);
                    if (l_clazzProcessamento == null) {
                        // A layout without a processor class raises UnicoException, not
                        // UnicoImportacaoException, so no per-line error is stored in the model
                        // for it.
                        throw new UnicoException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + l_clazzLayout.getName());
                    }
                    try {
                        l_processadorLayout = l_clazzProcessamento.newInstance();
                        l_processadorLayout.setLeitorArquivo(this);

                        this.tabelasImportacao.setProcessadorLayout(l_nomeLayout, l_processadorLayout);

                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new UnicoException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), e);
                    }
                }

                this.processarLayout(pSessao, l_clazzLayout, l_processadorLayout, l_colunas, pLinhaNum);
            }
        }
    }

    /**
     * Separa a linha em colunas delimitadas por ';', indexadas a partir de 0.
     */
    private Map<Integer, String> split(String p_strLinha) {
        Map<Integer, String> l_return = new HashMap<>(50);

        int l_indiceFinal, l_indiceAtual = 0;
        int l_indiceUltimo = -1;
        int l_colNum = 0;
        // l_indiceUltimo holds the previous separator position, starting at -1 so the first column
        // begins at index 0.
        while ((l_indiceFinal = p_strLinha.indexOf(';', l_indiceAtual)) != -1) {
            String l_strItem = p_strLinha.substring(l_indiceUltimo + 1, l_indiceFinal);
            l_return.put(l_colNum++, l_strItem);
            l_indiceUltimo = l_indiceFinal;
            l_indiceAtual = l_indiceFinal + 1;
        }

        // Whatever follows the last separator, possibly empty, becomes the final column.
        String l_strItem = p_strLinha.substring(l_indiceUltimo + 1);
        l_return.put(l_colNum, l_strItem);

        return l_return;
    }

    /**
     * Builds a new layout instance for each line, so the "existing value" checks in the formatar*
     * methods see only what the layout constructor set.
     */
    public void processarLayout(Sessao pSessao, Class<? extends LayoutTabela> pClazzLayout, ProcessamentoLayout pProcessador,
            Map<Integer, String> pColunas, int pLinhaNum) {
        LayoutTabela l_layout;
        try {
            l_layout = pClazzLayout.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new UnicoException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + pClazzLayout);
        }

        try {
            this.atribuirCampos(pLinhaNum, l_layout, pColunas);

            pProcessador.processarLayout(pSessao, l_layout, pLinhaNum, false);
        } catch (UnicoImportacaoException e) {
            this.getModel().addErro(e);
        }
    }

    @Override
    public void processarLayout(Sessao pSessao, LayoutTabela pLayout, ProcessamentoLayout pProcessador, int pLinhaNum, boolean pExcluir) {
        try {
            pProcessador.processarLayout(pSessao, pLayout, pLinhaNum, pExcluir);
        } catch (UnicoImportacaoException e) {
            this.getModel().addErro(e);
        }

    }

    /**
     * Fills every field declared in the layout from the column with the same number, converting by
     * the field type; columns missing from the line become empty strings.
     */
    private void atribuirCampos(int pLinha, LayoutTabela pLayout, Map<Integer, String> pColunas) throws UnicoImportacaoException {
        // 3 & 5 is 1 and 3 & 4 is 0, so the decimal-style marker is column 0 when the line has
        // more than one column, otherwise empty.
        String l_decimais = pColunas.size() > ((3 & 5)) ? pColunas.get(Integer.valueOf(3 & 4)) : "";
        for (Integer l_numCampo : pLayout.getCampos().keySet()) {
            LayoutCampo l_campo = pLayout.getCampos().get(l_numCampo);
            Class<?> l_tipo = l_campo.getTipo();

            String l_valor = pColunas.get(l_numCampo);
            if (l_valor == null) {
                l_valor = "";
            }

            try {
                // Field types other than these five are left untouched.
                if (l_tipo == String.class) {
                    this.formatarString(pLayout, l_campo, l_valor);
                } else if (l_tipo == BigDecimal.class) {
                    this.formatarBigDecimal(pLayout, l_campo, l_valor, l_decimais);
                } else if (l_tipo == LocalDate.class) {
                    this.formatarData(pLayout, l_campo, l_valor);
                } else if (l_tipo == Integer.class) {
                    this.formatarInteiro(pLayout, l_campo, l_valor);
                } else if (l_tipo == Long.class) {
                    this.formatarLongo(pLayout, l_campo, l_valor);
                }
            } catch (UnicoImportacaoException e) {
                // Rethrows with the line number, field number and field definition added, keeping
                // the converter's message as the detail.
                throw new UnicoImportacaoException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), pLinha, l_numCampo, l_campo, e.getMessage());
            }
        }
    }

    /**
     * An empty value is written only when the attribute is still null, so a default set by the
     * layout constructor survives an empty column.
     */
    private void formatarString(LayoutTabela pLayout, LayoutCampo pCampo, String pValor) {
        String l_valor = pValor.trim();
        String l_existente = (String) BeanUtil.get(pLayout, pCampo.getAtributo(), new Object[0]);
        if (l_valor.isEmpty() && l_existente == null) {
            BeanUtil.set(pLayout, pCampo.getAtributo(), l_valor);
        } else if (!l_valor.isEmpty()) {
            if (l_valor.contains(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))) {
                l_valor = l_valor.replace(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), Util.lineSeparator);
            }

            // A positive size truncates the value from index 0 (3 ^ 3): "ABCDEF" with size 4
            // becomes "ABCD"; a size of 0 or less means no limit.
            if (pCampo.getTamanho() > 0 && l_valor.length() > pCampo.getTamanho()) {
                l_valor = l_valor.substring(3 ^ 3, pCampo.getTamanho());
            }

            BeanUtil.set(pLayout, pCampo.getAtributo(), l_valor);
        }
    }

    /**
     * Parses a decimal, checks its total digits against the field size and sets the declared
     * scale; an empty column gives ZERO only when the attribute is still null.
     */
    private void formatarBigDecimal(LayoutTabela pLayout, LayoutCampo pCampo, String pValor, String pDecimais)
            throws UnicoImportacaoException {
        String l_valor = pValor.trim();
        BigDecimal l_return = null;

        if (!l_valor.isEmpty()) {
            try {
                // Only when the marker from column 0 matches this value is one character sequence
                // in the number replaced before parsing.
                if (pDecimais.equals(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))) {
                    l_valor = l_valor.contains(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")) ? l_valor.replace(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")).trim() : l_valor;
                }

                l_return = new BigDecimal(l_valor);
            } catch (NumberFormatException e) {
                throw new UnicoImportacaoException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + l_valor + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            }
        }

        BigDecimal l_existente = (BigDecimal) BeanUtil.get(pLayout, pCampo.getAtributo(), new Object[0]);
        if (l_return == null && l_existente == null) {
            BeanUtil.set(pLayout, pCampo.getAtributo(), BigDecimal.ZERO);
        } else if (l_return != null) {
            // precision counts all significant digits: "12.345" has precision 5, so it fits a size
            // of 10 but is rejected with a size of 4.
            if (l_return.precision() <= pCampo.getTamanho()) {
                // -(-3) is 3, which BigDecimal treats as ROUND_FLOOR, so "12.345" at 2 decimals
                // becomes 12.34 and "-12.345" becomes -12.35.
                BigDecimal l_valorAjustado = l_return.setScale(pCampo.getDecimais(), -(-3));
                BeanUtil.set(pLayout, pCampo.getAtributo(), l_valorAjustado);
            } else {
                throw new UnicoImportacaoException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + pCampo.getDescricao() + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")
                        + pLayout.getDescricaoLayout() + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + pCampo.getPrecisao());
            }
        }
    }

    /**
     * Accepts three shapes after cutting to 10 characters: 8 digits as year, month, day; 10
     * characters with a separator at index 4 as year-month-day; and 10 characters with a separator
     * at index 2 as day-month-year. '/' and '-' are both accepted as separators.
     */
    private void formatarData(LayoutTabela pLayout, LayoutCampo pCampo, String pValor) throws UnicoImportacaoException {
        String l_valor = pValor.trim();
        LocalDate l_return = null;

        // Anything beyond 10 characters, such as a time part, is dropped before the shape is
        // checked.
        if (l_valor.length() > 10) {
            l_valor = l_valor.substring(0, 10);

        }
        if (l_valor.length() == 8) {
            // yyyyMMdd
            int l_ano = Integer.parseInt(l_valor.substring(0, 4));
            int l_mes = Integer.parseInt(l_valor.substring(4, 6));
            int l_dia = Integer.parseInt(l_valor.substring(6, 8));
            l_return = this.getData(l_ano, l_mes, l_dia);
        } else if (l_valor.length() == 10) {
            if (l_valor.charAt(4) == '/' || l_valor.charAt(4) == '-') {
                // yyyy-MM-dd
                int l_ano = Integer.parseInt(l_valor.substring(0, 4));
                int l_mes = Integer.parseInt(l_valor.substring(5, 7));
                int l_dia = Integer.parseInt(l_valor.substring(8, 10));
                l_return = this.getData(l_ano, l_mes, l_dia);
            } else if (l_valor.charAt(2) == '/' || l_valor.charAt(2) == '-') {
                // dd-MM-yyyy
                String l_diaStr = l_valor.substring(0, 2);
                String l_mesStr = l_valor.substring(3, 5);
                String l_anoStr = l_valor.substring(6, 10);

                l_return = this.getData(l_anoStr, l_mesStr, l_diaStr);
            } else {
                throw new UnicoImportacaoException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + l_valor + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
            }
        } else if ((l_valor.length() != 0) && (l_valor.replace("", "").trim().length() != 0)) {
            throw new UnicoImportacaoException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + l_valor + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        }

        // No default date is written, unlike the numeric converters, so an empty column keeps
        // whatever the layout already holds.
        if (l_return != null) {
            BeanUtil.set(pLayout, pCampo.getAtributo(), l_return);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for non-digit parts; this is not a
     * UnicoImportacaoException.
     */
    private LocalDate getData(String p_anoStr, String p_mesStr, String p_diaStr) throws UnicoImportacaoException {
        int p_ano = Integer.parseInt(p_anoStr);
        int p_mes = Integer.parseInt(p_mesStr);
        int p_dia = Integer.parseInt(p_diaStr);

        return this.getData(p_ano, p_mes, p_dia);
    }

    /**
     * Years below 1000 are rejected, which catches two-digit years and values such as 0; month and
     * day are checked only by DataHoraFactory.of.
     */
    private LocalDate getData(int pAno, int pMes, int pDia) throws UnicoImportacaoException {
        if (pAno >= 1000) {
            return DataHoraFactory.of(pAno, pMes, pDia);
        } else {
            throw new UnicoImportacaoException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + pAno + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Empty input becomes 0 only when the attribute is still null; otherwise the existing value is
     * kept. Non-numeric text or values outside the int range raise an import error.
     */
    private void formatarInteiro(LayoutTabela pLayout, LayoutCampo pCampo, String pValor) throws UnicoImportacaoException {
        String l_valor = pValor.trim();
        Integer l_return = null;

        if (!l_valor.isEmpty()) {
            try {
                l_return = Integer.valueOf(l_valor);
            } catch (NumberFormatException e) {
                throw new UnicoImportacaoException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + l_valor + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            }
        }

        Integer l_existente = (Integer) BeanUtil.get(pLayout, pCampo.getAtributo(), new Object[0]);

        if (l_return == null && l_existente == null) {
            BeanUtil.set(pLayout, pCampo.getAtributo(), 0);
        } else if (l_return != null) {
            BeanUtil.set(pLayout, pCampo.getAtributo(), l_return);
        }
    }

    /**
     * Same rules as formatarInteiro for the long range, with 0L as the default.
     */
    private void formatarLongo(LayoutTabela pLayout, LayoutCampo pCampo, String pValor) throws UnicoImportacaoException {
        String l_valor = pValor.trim();
        Long l_return = null;

        if (!l_valor.isEmpty()) {
            try {
                l_return = Long.valueOf(l_valor);
            } catch (NumberFormatException e) {
                throw new UnicoImportacaoException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + l_valor + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
            }
        }

        Long l_existente = (Long) BeanUtil.get(pLayout, pCampo.getAtributo(), new Object[0]);

        if (l_return == null && l_existente == null) {
            BeanUtil.set(pLayout, pCampo.getAtributo(), 0L);
        } else if (l_return != null) {
            BeanUtil.set(pLayout, pCampo.getAtributo(), l_return);
        }
    }

    private List<ImportacaoListner> getListeners() {
        return listeners;
    }

    /**
     * Adicionar um listener para acompanhamento da importação
     *
     * @param pListener
     *            Objeto utilizado que implementa ImportacaoListner
     */
    @Override
    public void addListener(ImportacaoListner pListener) {
        // Listeners accumulate; the same listener added twice receives each message twice.
        this.getListeners().add(pListener);
    }

    /**
     * Método utilizado para passar uma mensagem aos listeners
     *
     * @param pMsg
     *            Mensagem aos listeners
     */
    @Override
    public void disparaListener(String pMsg) {
        // Messages go to listeners in the order they were added, on the calling thread.
        for (ImportacaoListner l_listener : this.getListeners()) {
            l_listener.log(pMsg);
        }
    }

    @Override
    public boolean isSobrescreverRegistros() {
        return sobrescreverRegistros;
    }

    @Override
    public void setSobrescreverRegistros(boolean sobrescreverRegistros) {
        this.sobrescreverRegistros = sobrescreverRegistros;
    }

    @Override
    public ImportacaoDadoModel getModel() {
        return model;
    }

}
