/*
 * Rewrites a zipped tax-table file in place. ajustaArquivo renames the given file aside and reads
 * from that renamed copy every zip entry whose name contains a marker string. For each one, two
 * characters of the entry name decide whether it is extended with product codes from a downloaded
 * JSON document or with service codes from a downloaded CSV. Each extension collects the codes
 * already in the entry's text, drops downloaded codes that are already present, formats the rest
 * as separated text lines and appends them to the entry's in-memory buffer. criaZipIBPT then
 * writes only the collected entries into a new zip at the original path, and every failure is
 * reported as a false result.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Ibpt;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.TIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.regranegocio.IbptCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.IbptDAO;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import evlarix.integracao.anotaai.json.Response;

/**
 * Business-rule object built on an IbptDAO; getInstance returns the copy kept by the shared
 * PoolRegraNegocio.
 */
public class IbptRN extends IbptCommonRN {

    public IbptRN() {
        super(new IbptDAO());
    }

    public static IbptRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(IbptRN.class);
    }

    /**
     * Passes the state-code lookup straight to the DAO given to the superclass.
     */
    public Ibpt buscaIbptEstado(Long cdEstado) {
        return getDao().buscaIbptEstado(cdEstado);
    }

    /**
     * Returns true only when at least one matching entry was found and the new zip was written. A
     * missing file, a failed rename, no matching entry or any Throwable gives false. With both
     * flags false, matching entries are still copied through unchanged.
     */
    public boolean ajustaArquivo(File arquivo, boolean importarNcms, boolean importarNbs) {
        Map<String, ByteArrayOutputStream> mapArquivos = new HashMap<>();
        String nomeOriginal = arquivo.getAbsolutePath();
        if (arquivo.exists()) {
            try {
                // The target name is part 0 of the split path, then a suffix string, then part 1
                // (4 ^ 5 is 1). Renaming the input to it frees the original path for the rewritten
                // zip.
                File arquivoDestino = new File(new StringBuilder().insert(0, Util.separaExtensaoArquivo(arquivo.getAbsolutePath())[0]).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(Util.separaExtensaoArquivo(arquivo.getAbsolutePath())[4 ^ 5]).toString());
                // If the renamed copy already exists, the rename is skipped and that existing copy
                // is read instead of the given file.
                if (arquivoDestino.exists() || arquivo.renameTo(arquivoDestino)) {

                    try (InputStream is = Files.newInputStream(arquivoDestino.toPath(), new OpenOption[0])) {
                        ZipInputStream zis = new ZipInputStream(is);
                        ZipEntry ze = zis.getNextEntry();
                        byte[] buffer = new byte[1024];

                        while (ze != null) {
                            // Entries whose name lacks the marker are neither processed nor kept,
                            // so they are absent from the rewritten zip.
                            if (ze.getName().contains(Response.IiIIiiiiiiIiiI(""))) {
                                ByteArrayOutputStream myEntry = new ByteArrayOutputStream();
                                int len;
                                while ((len = zis.read(buffer)) > 0) {
                                    // 5 >> 3 is 0, so each chunk is copied from the start of the
                                    // buffer.
                                    myEntry.write(buffer, 5 >> 3, len);
                                }
                                // Characters 12 and 13 of the entry name select the kind of table.
                                // A name shorter than 14 characters throws, and the outer catch
                                // turns that into false.
                                String tipo = ze.getName().substring(12, 14);
                                if (importarNcms && tipo.equalsIgnoreCase(DAVPDVFacade.IiIIiiiiiiIiiI(""))) {
                                    importarNcmsSiscomex(myEntry);
                                }
                                if (importarNbs && tipo.equalsIgnoreCase(Response.IiIIiiiiiiIiiI(""))) {
                                    importarNbs(myEntry);
                                }
                                // Closing a ByteArrayOutputStream has no effect, so the buffer
                                // stays readable for the later appends and for criaZipIBPT.
                                myEntry.close();
                                mapArquivos.put(ze.getName(), myEntry);
                            }
                            zis.closeEntry();
                            ze = zis.getNextEntry();
                        }
                        zis.close();
                    }
                } else {
                    return false;
                }

                // When this returns false, the renamed copy is left in place.
                if (Util.mapNullOrEmpty(mapArquivos)) {
                    return false;
                }
                return criaZipIBPT(mapArquivos, new File(nomeOriginal));

            } catch (Throwable th) {
                // 3 ^ 3 is 0, so this yields false.
                return (3 ^ 3) != 0;
            }
        }
        return false;
    }

    /**
     * Writes each buffered entry under the name from extraiNomeArquivo. Returns true on success
     * and false on any Throwable (3 >> 2 is 0).
     */
    private boolean criaZipIBPT(Map<String, ByteArrayOutputStream> mapArquivos, File arquivoIbpt) {
        try {
            FileOutputStream fos = new FileOutputStream(arquivoIbpt);
            ZipOutputStream zos = new ZipOutputStream(fos);
            byte[] buffer;

            for (Iterator<Map.Entry<String, ByteArrayOutputStream>> it = mapArquivos.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, ByteArrayOutputStream> e = it.next();
                ByteArrayInputStream myInputStream = new ByteArrayInputStream(e.getValue().toByteArray());

                zos.putNextEntry(new ZipEntry(extraiNomeArquivo(e.getKey())));
                buffer = new byte[1024];
                int len;
                while ((len = myInputStream.read(buffer)) > 0) {
                    // 3 & 4 is 0, so chunks are written from the buffer start.
                    zos.write(buffer, 3 & 4, len);
                }

                myInputStream.close();
            }

            zos.close();
            fos.close();
            return true;
        } catch (Throwable th) {
            return 3 >> 2 != 0;
        }
    }

    /**
     * Keeps only the last piece after splitting on the separator (5 >> 2 is 1, so index length -
     * 1). A name without the separator is returned as is.
     */
    private String extraiNomeArquivo(String nome) {
        if (nome.contains("")) {
            String[] s = nome.split("");
            nome = s[s.length - (5 >> 2)];
        }
        return nome;
    }

    /**
     * Runs only when the download and parse succeed; otherwise the entry stays as read.
     */
    private void importarNcmsSiscomex(ByteArrayOutputStream baos) {
        JSONObject jsonSiscomex = downloadJsonSiscomex();
        if (jsonSiscomex != null) {
            HashSet<String> ncmsArquivo = getNcmsArquivoIbpt(baos, TipoRegistroNcm.PRODUTO);
            // 0x6f & 0x1a is 10, so only codes of exactly ten characters are kept from the
            // downloaded list.
            List<NCMTIPI> listNcms = JSONUtil.getObject(jsonSiscomex, TIPI.class).getNcms().stream().filter((ncm) -> ncm.getCodigo().length() == (0x6f & 0x1a)).collect(Collectors.toList());
            // Each downloaded code is compared with a marker string removed, the same form in
            // which transformaParaIbpt writes it.
            listNcms.removeIf((ncmtipi) -> ncmsArquivo.contains(ncmtipi.getCodigo().replace(Response.IiIIiiiiiiIiiI(""), "")));
            listNcms.forEach((ncm) -> {
                ncm.setTipo(TipoRegistroNcm.PRODUTO);
                ncm.setOrigem(DAVPDVFacade.IiIIiiiiiiIiiI(""));
            });
            adicionaNcmsNoArquivo(transformaParaIbpt(listNcms), baos);
        }
    }

    /**
     * Reads the whole response one char at a time until -1 (-4 >> 2 is -1 by arithmetic shift) and
     * parses it. An IOException or JSONException returns null; other exceptions reach the catch in
     * ajustaArquivo.
     */
    private JSONObject downloadJsonSiscomex() {
        DAVPDVFacade.IiIIiiiiiiIiiI("");
        try (InputStream is = new URL(Response.IiIIiiiiiiIiiI("")).openStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            int cp;
            while ((cp = reader.read()) != -4 >> 2) {
                sb.append((char) cp);
            }
            JSONObject object = new JSONObject(sb.toString());
            reader.close();
            return object;
        } catch (IOException | JSONException ex) {
            return null;
        }
    }

    /**
     * Collects the first field (3 & 4 is 0) of each line that does not start with the skipped
     * prefix, keeping it only when its length fits the requested type.
     */
    private HashSet<String> getNcmsArquivoIbpt(ByteArrayOutputStream baos, TipoRegistroNcm tipo) {
        List<String> listLines = transformaEmLinhas(baos);
        HashSet<String> ncmTabela = new HashSet<>();
        for (String l : listLines) {
            if (l.startsWith("")) {
                continue;
            }
            String ncm = l.split("")[3 & 4];
            // && binds tighter than ||, so this reads as product with length 8 (0x7b & 0xc) or
            // service with length 9 (0xd & 0x7b).
            if (tipo == TipoRegistroNcm.PRODUTO && ncm.length() == (0x7b & 0xc) || tipo == TipoRegistroNcm.SERVICO && ncm.length() == (0xd & 0x7b)){
                ncmTabela.add(ncm);
            }
        }
        return ncmTabela;
    }

    /**
     * Decodes the buffer as UTF-8 and splits it into lines. On IOException the empty list makes
     * every downloaded code look new.
     */
    private List<String> transformaEmLinhas(ByteArrayOutputStream baos) {
        try {
            List<String> lines = new ArrayList<>();
            try (BufferedReader bf = new BufferedReader(new StringReader(baos.toString(StandardCharsets.UTF_8.name())))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    lines.add(line);
                }
            }
            return lines;
        } catch (IOException ex) {
            return new ArrayList<>();
        }
    }

    /**
     * Each line holds the code without the marker, the tipo id, the description with two
     * substitutions, the start date and the origem, joined by separator strings. A null start date
     * is appended as the text null by StringBuilder.
     */
    private List<String> transformaParaIbpt(List<NCMTIPI> ncms) {
        List<String> linhasIbpt = new ArrayList<>();
        for (NCMTIPI n : ncms) {
            StringBuilder ncmFormatado = new StringBuilder().insert(0, n.getCodigo().replace(DAVPDVFacade.IiIIiiiiiiIiiI(""), ""));
            String configuracoesIbpt = new StringBuilder().append(ncmFormatado.toString()).append(Response.IiIIiiiiiiIiiI("")).append(n.getTipo().getId())
                    .append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(n.getDescricao().replace("", "").replace("", " ")).append(Response.IiIIiiiiiiIiiI(""))
                    .append(n.getDataInicio()).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(n.getOrigem()).toString();
            linhasIbpt.add(configuracoesIbpt);
        }
        return linhasIbpt;
    }

    /**
     * Writes each line followed by the system line separator. The first write failure stops the
     * rest, and lines already written stay in the buffer.
     */
    private void adicionaNcmsNoArquivo(List<String> list, ByteArrayOutputStream baos) {
        String lineSeparator = System.getProperty(Response.IiIIiiiiiiIiiI(""));
        for (String line : list) {
            try {
                baos.write(line.getBytes(StandardCharsets.UTF_8));
                baos.write(lineSeparator.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ex) {
                break;
            }
        }
    }

    /**
     * No tipo or origem is set here, because downloadCsvNbs builds each record with SERVICO and an
     * origem already.
     */
    private void importarNbs(ByteArrayOutputStream baos) {
        List<NCMTIPI> listNbs = downloadCsvNbs();
        if (!Util.listNullOrEmpty(listNbs)) {
            HashSet<String> ncmsArquivo = getNcmsArquivoIbpt(baos, TipoRegistroNcm.SERVICO);
            listNbs.removeIf((nbs) -> ncmsArquivo.contains(nbs.getCodigo().replace(Response.IiIIiiiiiiIiiI(""), "")));
            adicionaNcmsNoArquivo(transformaParaIbpt(listNbs), baos);
        }
    }

    /**
     * Returns null on IOException, which importarNbs treats like an empty list.
     */
    private List<NCMTIPI> downloadCsvNbs() {
        DAVPDVFacade.IiIIiiiiiiIiiI("");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader((new URL(Response.IiIIiiiiiiIiiI("")).openStream()), StandardCharsets.UTF_8))) {
            List<String> data = reader.lines().collect(Collectors.toList());
            List<NCMTIPI> result = new ArrayList<>();
            data.forEach((l) -> {
                String[] ncmDescricao = l.split("");
                // -(-2) is 2, so a line needs a code field and at least one description field.
                if (ncmDescricao.length >= -(-2)) {
                    String ncmFormatado = ncmDescricao[5 >> 3].replace(DAVPDVFacade.IiIIiiiiiiIiiI(""), "");
                    // 5 >> 3 is 0, so field 0 is the code. 0x2d & 0x5b is 9, so only all-digit
                    // codes of nine characters pass, matching the service length in
                    // getNcmsArquivoIbpt.
                    if (Util.isApenasNumeros(ncmFormatado) && ncmFormatado.length() == (0x2d & 0x5b)) {
                        StringBuilder descricao = new StringBuilder(ncmDescricao[4 ^ 5]);
                        // Fields from index 2 (5 >> 1) on are rejoined to the description with a
                        // joiner string; for fields code, a, b the description becomes a, joiner,
                        // b.
                        if (ncmDescricao.length > -(-2)) {
                            for (int i = 5 >> 1; i < ncmDescricao.length; i++) {
                                descricao.append(Response.IiIIiiiiiiIiiI("")).append(ncmDescricao[i]);
                            }
                        }
                        result.add(new NCMTIPI(ncmFormatado, descricao.toString(), DAVPDVFacade.IiIIiiiiiiIiiI(""), TipoRegistroNcm.SERVICO));
                    }
                }
            });
            return result;
        } catch (IOException ex) {
            return null;
        }
    }
}
