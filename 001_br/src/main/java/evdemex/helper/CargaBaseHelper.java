/*
 * Builds a zipped base-load package for one branch (filial) out of a temporary directory. For each
 * table in the branch's script, it selects the columns the request asks for and writes the rows as
 * tab-separated text to a numbered file. It also records, for each table, a delete statement and a
 * load command in a CargaBase whose three lists stay index-aligned. After the data files, it
 * writes an index file built from those lists, the highest replicator log id, the trust store and
 * the branch configuration as JSON. It then zips every eligible file in tempDir into the
 * destination and deletes the sources. Rows may get hex-encoded image bytes written into icon
 * columns before they are written out.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CargaBase;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoImagem;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import evdemex.ZipUtil;
import evdemex.dto.pdv.CargaBaseRequest;
import evdemex.dto.pdv.ColunaCargaBase;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

/**
 * cargaBase() is left to subclasses; fazCargaBase is the shared routine that fills tempDir and
 * produces the archive.
 */
public abstract class CargaBaseHelper {

    private PdvLog log = PdvSrvLog.PDV_SRV;

    protected final String tempDir;
    protected final CargaBaseRequest request;
    protected final Filial filial;
    /**
     * When null, preProcessarLinha skips the extra per-row image step and handles only the icon
     * columns built in here.
     */
    private CargaBaseImagem cargaImagem;

    /**
     * Delegates with no image loader, so only the built-in icon handling applies to rows.
     */
    protected CargaBaseHelper(CargaBaseRequest request, String tempDir) {
        this(request, null, tempDir);
    }
    protected CargaBaseHelper(CargaBaseRequest request, CargaBaseImagem cargaImagem, String tempDir) {
        this.request = request;
        this.cargaImagem = cargaImagem;
        this.tempDir = tempDir;
        // Resolved once here; getFilial throws if the code is unknown, so no helper exists without
        // a valid branch.
        this.filial = getFilial(request.getFilial());
    }

    public abstract File cargaBase() throws IOException, UnicoMensagemUsuarioException ;

    /**
     * The order matters: the data files must fill cargaBase before gravaArquivosOutros reads its
     * lists, and every temp file must exist before compactarArquivos zips and then deletes them.
     */
    protected void fazCargaBase(File destino) throws IOException {
        this.log.info(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), this.request.getFilial());
        CargaBase cargaBase = new CargaBase();
        geraArquivosImportacao(cargaBase);
        gravaArquivosOutros(cargaBase);
        gravarIdReplicadorLog();
        gravarTrustStore();
        gravarConfiguracao();
        compactarArquivos(destino);
        this.log.info(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), destino.getPath());
    }

    /**
     * Clears tempDir first, then walks the script and builds each table's delete statement and
     * select, which then drives one numbered data file. cont numbers only the tables actually
     * exported, so file names run 1, 2, 3 without gaps even when tables are skipped.
     */
    private void geraArquivosImportacao(CargaBase cargaBase) {
        apagarArquivos();

        String limiteFilial = RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + request.getFilial() + TokenContratoApiCorreios.IiIIiiiiiiIiiI("");
        int cont = 0;

        // A table is skipped when its name is one fixed constant, when licence checks fail for two
        // other specific tables, or when it is not marked as needed.
        for (InfoCargaBase infoCargaBase : ScriptCargaBaseUnico.getScript(request.getFilial())) {
            this.log.debug(new Object[]{RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), infoCargaBase.getTabelaLocal()});
            if (infoCargaBase.getTabelaLocal().equals(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""))) {
                continue;
            } else if (RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("").equals(infoCargaBase.getTabelaLocal()) && !LicencaManager.getInstance().isGourmetOuStart()) {
                continue;
            } else if (TokenContratoApiCorreios.IiIIiiiiiiIiiI("").equals(infoCargaBase.getTabelaLocal()) && !LicencaManager.getInstance().isGourmetSelfCheckout() && !LicencaManager.getInstance().isUniplusGo()) {
                continue;
            } else if (!infoCargaBase.isNecessaria()) {
                continue;
            }

            // Null means the request lists no columns for this table, so the table is left out of
            // the package.
            String colunas = getColunas(infoCargaBase.getTabelaLocal());
            if (colunas == null) {
                continue;
            }

            String tabelaLocal = infoCargaBase.getTabelaLocal();
            // Keeps only the columns the data dictionary knows for this table, so unknown names
            // from the request never reach the SQL.
            colunas = verificaColunasExistentesNaTabela(colunas, tabelaLocal);
            String whereDeleteOrigem = infoCargaBase.getWhereDelete();
            // With no delete filter the whole local table is cleared; otherwise the filter is
            // appended after its placeholders are replaced by the branch id and limit.
            String delete = whereDeleteOrigem.equals("") ?
                    (RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + tabelaLocal) : (RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + tabelaLocal + TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + trocaVars(whereDeleteOrigem, filial.getId(), limiteFilial));
            String wherSelect = infoCargaBase.getWhereSelect();
            // The optional where and join fragments get their leading keyword or spacing only when
            // they are non-empty, so an empty fragment adds nothing to the select.
            if (!wherSelect.isEmpty()) {
                wherSelect = TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + wherSelect;
            }
            String joins = infoCargaBase.getLeftJoin();
            if (!joins.isEmpty()) {
                joins = RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + joins;
            }

            String select = TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + colunas + RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + tabelaLocal + TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + joins + wherSelect;
            select = trocaVars(select, filial.getId(), limiteFilial);
            cont++;
            // The table and its delete are added before the data file is written, and that write
            // adds the matching load command. Index i in all three lists therefore refers to the
            // same table, which gravaArquivosOutros relies on. A failure throws out of the whole
            // load rather than leaving the lists uneven.
            cargaBase.addTabela(tabelaLocal);
            cargaBase.addDelete(delete);
            geraArquivoImportacao(select, cont, tabelaLocal, cargaBase.getLeituras());
        }
    }

    /**
     * Linear scan that returns the first entry whose table matches exactly, or null when none
     * does.
     */
    private String getColunas(String tabela) {
        String retorno = null;
        for (ColunaCargaBase coluna : request.getColunasCargaBase()) {
            if (coluna.getTabela().equals(tabela)) {
                retorno = coluna.getColunas();
                break;
            }
        }

        return retorno;
    }

    /**
     * Removes plain files from tempDir but keeps directories and any file whose name contains the
     * filtered marker. This way numbered files opened in append mode later start fresh.
     */
    private void apagarArquivos() {
        FileFilter filtro = (File pathname) -> {
            if (pathname.getName().contains(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")) || pathname.isDirectory()) {
                return false;
            } else {
                return true;
            }
        };

        // listFiles returns null when tempDir is not a readable directory, in which case nothing
        // is deleted.
        File[] files = new File(this.tempDir).listFiles(filtro);
        if (files != null) {
            for (File file : files) {
                Util.excluirArquivo(file);
            }
        }
    }

    /**
     * Stores the maximum id from the replicator log as decimal UTF-8 text in its own file. When
     * the query yields no value, the single character 0 is written instead.
     */
    private void gravarIdReplicadorLog() throws IOException {
        Long ultimoID;
        USelect select;

        select = new USelect(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.MAX, "", TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new Object[0]));
        Sql sql = new Sql(select);
        sql.executaQuery();
        sql.next();
        ultimoID = sql.getLong(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
        sql.close();

        try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(new File(this.tempDir, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""))))) {
            byte[] bytes;
            if (ultimoID != null) {
                bytes = ultimoID.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                bytes = new byte[]{'0'};
            }

            output.write(bytes);
        }
    }

    /**
     * Writes one line per exported table, made of the table name, its delete statement and its
     * load command. Because the loop reads the three lists by the same index, they must be the
     * same length.
     */
    private void gravaArquivosOutros(CargaBase cargaBase) throws IOException {
        try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(new File(this.tempDir, RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""))))) {
            final String colSep = "";
            for (int i = 0; i < cargaBase.getTabelas().size(); i++) {
                String tabela = cargaBase.getTabelas().get(i);
                String delete = cargaBase.getDeletes().get(i);
                String leitura = cargaBase.getLeituras().get(i);
                // The capacity is only a size hint; the builder grows if the separators and
                // newline exceed it.
                StringBuilder s = new StringBuilder(tabela.length() + delete.length() + leitura.length());
                s.append(tabela).append(colSep);
                s.append(delete).append(colSep);
                s.append(leitura).append(Util.newLine());
                output.write(s.toString().getBytes(StandardCharsets.UTF_8));
                output.flush();
            }
        }
    }

    /**
     * Nothing is written when the stored trust store is null, so the archive then carries no such
     * file.
     */
    private void gravarTrustStore() throws IOException {
        byte[] trustStore;

        trustStore = ControleRN.getInstance().buscar().getTrustStore();
        if (trustStore != null) {
            try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(new File(this.tempDir, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""))))) {
                output.write(trustStore);
            }
        }
    }

    /**
     * The descriptions of the branch's configuration entries are blanked before the list is
     * serialised, so the JSON array written as UTF-8 carries every field except descricao.
     */
    private void gravarConfiguracao() throws IOException {
        List<Configuracao> configuracoes = ConfiguracaoCommonRN.getInstance().buscarListaPorIdFilial(filial.getId());
        configuracoes.forEach((configuracao) -> {
            configuracao.setDescricao("");
        });
        String json = JSONUtil.getJSONArray(configuracoes).toString();
        try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(new File(this.tempDir, RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""))))) {
            output.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Zips into a sibling file named after the destination plus a fixed suffix, then renames it
     * over the destination. Directories and files whose names contain the filter marker are left
     * out.
     */
    private void compactarArquivos(File arquivoFinal) {
        FileFilter filtro = (File pathname) -> {
            if (pathname.getName().contains(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")) || pathname.isDirectory()) {
                return false;
            } else {
                return true;
            }
        };

        File zip = new File(arquivoFinal.getParent(), arquivoFinal.getName() + TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        // Any leftover archive from an earlier run is removed before the new one is written.
        Util.excluirArquivo(zip);

        File[] files = new File(this.tempDir).listFiles(filtro);
        // When tempDir cannot be listed, no archive is built and the destination is not produced
        // by this call.
        if (files != null) {
            ZipUtil.compactar(zip, files);
            // The source files are deleted only after the archive is complete, and the rename
            // happens last, so the destination name appears only for a finished archive.
            Util.excluirArquivos(files);
            Util.renomearArquivo(zip, arquivoFinal);
        }
    }

    /**
     * Replaces every occurrence of two placeholder constants: one with the branch id as text (for
     * example 7 becomes "7") and the other with the prepared limit string.
     */
    private String trocaVars(String sqlOriginal, Long novaFilial, String limiteFilial) {
        String sql = sqlOriginal.replace(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), novaFilial.toString());
        sql = sql.replace(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), limiteFilial);
        return sql;
    }

    /**
     * Streams the query in pages of 2048 rows and appends one tab-separated line per row, ended by
     * CRLF, to the file named by cont. It then records the table's load command built from the
     * result set's column labels. SQL and I/O errors are wrapped in an unchecked UnicoException,
     * which stops the whole base load.
     */
    private void geraArquivoImportacao(String select, int cont, String tabelaLocal, List<String> leituras) {
        File file = new File(this.tempDir, "" + cont);
        int limit = 2048;
        try (SqlNativoPaginado sql = new SqlNativoPaginado(select, limit, RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""))) {
            // The file is opened in append mode, so it depends on apagarArquivos having removed
            // any earlier file with the same number.
            try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8))) {
                sql.executaQuery();
                while (sql.next()) {
                    String s = getLinha(tabelaLocal, sql.getResultSet());
                    out.append(s);
                    out.append("\r\n");
                }

                gerarCopy(sql.getResultSet(), cont, tabelaLocal, leituras);
            }
        } catch (SQLException | IOException e) {
            throw new UnicoException(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Copies the row into a 1-based array so preProcessarLinha can overwrite columns by their
     * findColumn index. It then joins the values with tabs, after escaping line breaks and,
     * outside BINARY columns, tabs. Example: three columns give an array of length 4, filled at
     * 1..3, and one output line "v1\tv2\tv3".
     */
    private String getLinha(String tabelaLocal, ResultSet resultSet) throws SQLException {
        ResultSetMetaData metaData = resultSet.getMetaData();
        final int length = metaData.getColumnCount();
        // Index 0 is unused; column values start at index 1
        String[] colunas = new String[length + 1];
        for (int i = 0; i < length; i++) {
            colunas[i + 1] = resultSet.getString(i + 1);
        }
        try {
            // Errors while attaching images are only logged, so the row is still written with its
            // original column values.
            preProcessarLinha(tabelaLocal, colunas, resultSet);
        } catch (UnicoMensagemUsuarioException | SQLException ex) {
            this.log.erro(ex);
        }
        StringBuilder linha = new StringBuilder();
        final String separador = "\t";
        for (int col = 0; col < length; col++) {
            if (col > 0) {
                linha.append(separador);
            }

            String valor = colunas[col + 1];
            if (valor != null) {
                if (valor.contains("")) {
                    valor = valor.replace("", RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
                }

                // CRLF is replaced before the lone LF and CR checks, so a CRLF pair becomes one
                // replacement rather than two.
                if (valor.contains("\r\n")) {
                    valor = valor.replace("\r\n", TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
                }

                if (valor.contains("\n")) {
                    valor = valor.replace("\n", RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
                }

                if (valor.contains("\r")) {
                    valor = valor.replace("\r", TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
                }
                int tipo = metaData.getColumnType(col + 1);
                if (tipo != Types.BINARY && valor.contains(separador)) {
                    valor = valor.replace(separador, RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
                }
            } else {
                // Null columns are written as a fixed marker instead of an empty field, so the
                // reader can tell SQL null apart from an empty string.
                valor = TokenContratoApiCorreios.IiIIiiiiiiIiiI("");
            }

            linha.append(valor);
        }

        return linha.toString();
    }

    /**
     * For three specific tables it fills icon columns only when the request asks for web icons;
     * one table always gets its original-size image. The optional image loader can then change the
     * same row array.
     */
    private void preProcessarLinha(String tabelaLocal, String[] colunas, ResultSet resultSet) throws SQLException, UnicoMensagemUsuarioException {
        if (request.isCarregarIconesWeb()) {
            if (tabelaLocal.equals(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""))) {
                carregarBytesImagem(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), TipoImagem.Icone_Gourmet, colunas, resultSet);
            } else if (tabelaLocal.equals(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""))) {
                carregarBytesImagem(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), TipoImagem.Icone_Gourmet, colunas, resultSet);
            } else if (tabelaLocal.equals(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""))) {
                carregarBytesImagem(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), colunas, resultSet);
            }
        }
        if (tabelaLocal.equals(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""))) {
            carregarBytesImagem(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), TipoImagem.TamanhoOriginal, colunas, resultSet);
        }
        if (this.cargaImagem != null) {
            cargaImagem.carregarBytesImagem(colunas, resultSet, tabelaLocal, request.isExibeImagemProduto());
        }
    }

    /**
     * Same as the five-argument form with the Thumbnail image type.
     */
    private void carregarBytesImagem(String origem, String destino, String[] colunas, ResultSet resultSet) throws SQLException, UnicoMensagemUsuarioException {
        carregarBytesImagem(origem, destino, TipoImagem.Thumbnail, colunas, resultSet);
    }

    /**
     * Derives the image file name by inserting the type's suffix before the last dot. For example,
     * "foto.png" with a suffix s becomes "foto" + s + ".png". The file's bytes are hex-encoded,
     * prefixed with a constant and stored in the destination column. A row with no name, no dot in
     * the name, or no readable file keeps its original destination value.
     */
    private void carregarBytesImagem(String origem, String destino, TipoImagem tipoImagem, String[] colunas, ResultSet resultSet) throws SQLException, UnicoMensagemUsuarioException {
        int colOrigem = resultSet.findColumn(origem);
        int colIcone = resultSet.findColumn(destino);
        // findColumn is 1-based, which matches the layout of the colunas array built in getLinha.
        String nomeArquivo = colunas[colOrigem];
        if (Util.stringNullOrEmpty(nomeArquivo)) {
            return;
        }

        int posUltimoPonto = nomeArquivo.lastIndexOf('.');
        if (posUltimoPonto == -1) {
            return;
        }
        StringBuilder nomeArquivoThumb = new StringBuilder();
        nomeArquivoThumb.append(nomeArquivo.substring(0, posUltimoPonto));
        nomeArquivoThumb.append(tipoImagem.getSufixo());
        nomeArquivoThumb.append(nomeArquivo.substring(posUltimoPonto));
        boolean menor = tipoImagem.equals(TipoImagem.Icone_Gourmet);
        File file = new File(nomeArquivoThumb.toString());
        // For the gourmet icon type this first read only checks whether the icon file exists; its
        // result is not used, because the chosen name is read again below.
        byte[] bytesArquivo = Util.file2ByteArray(file, !menor);
        // Falls back to the thumbnail when the gourmet icon file is missing
        if (bytesArquivo == null && menor) {
            nomeArquivoThumb = new StringBuilder();
            nomeArquivoThumb.append(nomeArquivo.substring(0, posUltimoPonto));
            nomeArquivoThumb.append(TipoImagem.Thumbnail.getSufixo());
            nomeArquivoThumb.append(nomeArquivo.substring(posUltimoPonto));
        }
        // This loads the icon name, or the thumbnail name after the fallback above, and that read
        // decides whether the column is filled.
        file = new File(nomeArquivoThumb.toString());
        bytesArquivo = Util.file2ByteArray(file);
        if (bytesArquivo == null) {
            return;
        }
        String s = Util.getHexString(bytesArquivo);
        s = new StringBuilder().append(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")).append(s).toString();
        colunas[colIcone] = s;
    }

    /**
     * Builds the load command for one table from its name, its column labels in result-set order
     * and the number of its data file. Label order matches the order of fields that getLinha
     * writes.
     */
    private void gerarCopy(ResultSet resultSet, int cont, String tabelaLocal, List<String> leituras) throws SQLException {
        String separador = "";
        StringBuilder colunas = new StringBuilder(separador);
        for (int i = 0; i < resultSet.getMetaData().getColumnCount(); i++) {
            if (i > 0) {
                colunas.append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
            }
            colunas.append(resultSet.getMetaData().getColumnLabel(i + 1));
        }

        String leitura = RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + tabelaLocal + TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + colunas.toString() + RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + separador + cont;
        leituras.add(leitura);
    }

    private String verificaColunasExistentesNaTabela(String colunas, String tabela) {
        StringBuilder sb = new StringBuilder();
        // The requested list is split on a fixed delimiter and each name is looked up in the data
        // dictionary for the table. Only known columns are re-emitted, each wrapped in fixed text.
        for (String string : Arrays.asList(colunas.split(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")))) {
            if (DicionarioDados.getInstance().getTabela(tabela).getColuna(string) != null) {
                sb.append(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")).append(string).append(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
            }
        }
        // Replaces the trailing separator with a space
        sb.setCharAt(sb.length() - 1, ' ');
        return sb.toString();
    }

    /**
     * Looks the branch up by its code. An unknown code raises an UnicoException whose message
     * includes that code.
     */
    private Filial getFilial(String chave) {
        Filial filial = FilialRN.getInstance().buscarPorCodigo(chave);
        if (filial == null) {
            throw new UnicoException(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), new StringBuilder().append(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).append(chave).append(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")).toString());
        } else {
            return filial;
        }
    }

}
