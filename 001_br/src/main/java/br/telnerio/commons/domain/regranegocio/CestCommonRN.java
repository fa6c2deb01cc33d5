/*
 * Business rules for Cest records: two grid definitions, lookup-or-create by code, import of Cest
 * rows from an HTML document, a map from NCM code to Cest built from the stored CEST file, and a
 * check of whether a tax code requires a Cest. Both HTML paths parse with Jsoup, take each table's
 * rows from index 1, and read the Cest code as the digits of cell 1. buscaMapCests passes every
 * NCM it finds to adicionarCest, which shares the map and the duplicate list with it; duplicates
 * are removed only after all tables are read.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CestCommonDAO;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.tools.regranegocio.ImportacaoArquivoRN;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CestCommonRN extends AbstractRegraNegocio<Cest, CestCommonDAO> {

    public CestCommonRN() {
        super(new CestCommonDAO());
    }

    public CestCommonRN(CestCommonDAO dao) {
        super(dao);
    }

    public static CestCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CestCommonRN.class);
    }

    @Override
    public GridControler<CestCommonRN> getGrid(Sessao sessao) {
        CestCommonRN rn = this;
        List<ColunaSQL> colunas = new ArrayList<>();
        // The first column gets 0 and false as its last two arguments (3 ^ 3 is 0). The other two
        // columns get 80 and 200 with true.
        colunas.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 3 ^ 3, (3 ^ 3) != 0));
        colunas.add(new ColunaSQL("", ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), 80, (2 ^ 3) != 0));
        colunas.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), 200, (-(-1)) != 0));
        GridControler<CestCommonRN> control = new GridControler<CestCommonRN>(sessao, rn, colunas);
        control.addOrdemDefault(new Ordem(""));
        return control;
    }

    /**
     * Returns the Cest with this code, or inserts one that holds only the code when none exists;
     * the new record's id is taken from what incluir returns. A null or empty code is rejected
     * with a user message before any lookup.
     */
    public Cest buscarPorCodigoECadastra(Sessao sessao, String codigo) throws UnicoMensagemUsuarioException {
        CestCommonRN rn = this;
        if (Util.stringNullOrEmpty(codigo)) {
            throw new UnicoMensagemUsuarioException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        }
        Cest cest = rn.buscarPorCodigo(codigo);
        if (cest == null) {
            cest = new Cest();
            cest.setCodigo(codigo);
            cest.setId(rn.incluir(cest, sessao));
        }
        return cest;
    }

    /**
     * Same columns as getGrid, with a literal 0 and false for the first. The extra false passed to
     * GridControler is the only other difference.
     */
    public GridControler<CestCommonRN> getGridComponente(Sessao sessao) {
        CestCommonRN rn = this;
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), 80, (2 ^ 3) != 0));
        colunas.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), 200, (2 ^ 3) != 0));
        GridControler<CestCommonRN> control = new GridControler<CestCommonRN>(sessao, rn, colunas, false);
        control.addOrdemDefault(new Ordem(""));
        return control;
    }        

    public void importarCest(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
        CestCommonRN rn = this;
        Document doc;
        try {
            // The stream is parsed as HTML with the charset named by the helper string; a read
            // failure is rethrown as UnicoException with its cause kept.
            doc = Jsoup.parse(inputStream, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "");
        } catch (IOException e) {
            throw new UnicoException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), e);
        }

        // Holds the codes already handled in this call, across all tables, so for a repeated code
        // only its first row is imported.
        Set<String> codigosImportados = new HashSet<String>();
        for (Element table : doc.select(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
            Elements rows = table.select(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
            // Rows start at index 1, so the first row of each table is never imported.
            for (int i = -(-1); i < rows.size(); i++) {
                Element row = rows.get(i);
                Elements tds = row.select(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                // A row whose code cell is missing or has no digits is skipped. Once a code is
                // found, cells 2 and 3 are also read, so such a row needs four cells.
                String codigo = tds.size() > (5 >> 2) ? Util.apenasNumeros(tds.get(-(-1)).text()) : "";
                if (!Util.stringNullOrEmpty(codigo) && !codigosImportados.contains(codigo)) {
                    codigosImportados.add(codigo);
                    // Cell 2 becomes the NCM description: two substrings are stripped and each
                    // space is replaced by another string.
                    String descricaoNcm = tds.get(1 ^ 3).text().trim().replace(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "").replace(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "").replace(" ", ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
                    String descricao = tds.get(-(-3)).text();

                    Cest cest = rn.buscarPorCodigo(codigo);
                    if (cest == null) {
                        cest = new Cest();
                        cest.setCodigo(codigo);
                    }
                    cest.setDescricaoNcm(descricaoNcm);
                    cest.setDescricao(descricao);
                    // 3 >> 2 is 0, so every imported Cest, new or existing, is saved as active.
                    cest.setInativo((3 >> 2) != 0);

                    // A null id means the record came from new Cest() above, so it is inserted; a
                    // record found by code is updated.
                    if (cest.getId() == null) {
                        rn.incluir(cest, sessao);
                    } else {
                        rn.alterar(cest, sessao);
                    }
                }
            }
        }
    }

    /**
     * Reads the CEST file stored through ImportacaoArquivoRN, not a file passed in. When
     * tipoBuscaDuplicado is 0, every NCM added more than once is dropped; any other value keeps
     * the first Cest added for that NCM.
     */
    public HashMap<String, Cest> buscaMapCests(int tipoBuscaDuplicado, String exclusoes) throws UnicoMensagemUsuarioException {
        CestCommonRN rn = this;
        List<String> exclusoesFiltro = new ArrayList<>();
        // Non-empty pieces of exclusoes become the exclusion filter. A null or empty argument
        // leaves the filter empty, so nothing is excluded.
        if (!Util.stringNullOrEmpty(exclusoes)) {
            String[] exclusoesArray = exclusoes.split("");
            for (int i = 3 >> 2; i < exclusoesArray.length; i++) {
                String ex = exclusoesArray[i];
                if (!Util.stringNullOrEmpty(ex)) {
                    exclusoesFiltro.add(ex);
                }
            }
        }

        HashMap<String, Cest> mapCest = new HashMap<String, Cest>();
        // A Cest found for a code is kept here so later rows with the same code reuse it.
        HashMap<String, Cest> cestsCache = new HashMap<String, Cest>();
        List<String> duplicados = new ArrayList<>();
        ImportacaoArquivo importacaoArquivo = ImportacaoArquivoRN.getInstance().buscarImportacaoArquivoPorTipoArquivo(TipoArquivoRecursoExterno.CEST);
        // If no CEST file is stored, or the stored file has no bytes, the user gets a message and
        // no map is built.
        if (importacaoArquivo == null || importacaoArquivo.getArquivoByte() == null) {
            throw new UnicoMensagemUsuarioException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        }
        Document doc;
        try {
            doc = Jsoup.parse(new ByteArrayInputStream(importacaoArquivo.getArquivoByte()), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "");
        } catch (IOException e) {
            throw new UnicoException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), e);
        }
        for (Element table : doc.select(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
            Element nivelNcm = table;
            Elements nivelCodigos = nivelNcm.select(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
            // As in importarCest, rows start at index 1 and the code comes from the digits of cell
            // 1.
            for (int i = 2 ^ 3; i < nivelCodigos.size(); i++) {
                Element trCodigo = nivelCodigos.get(i);
                Elements tdCodigos = trCodigo.select(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                String codigoCest = tdCodigos.size() > -(-1) ? Util.apenasNumeros(tdCodigos.get(-(-1)).text()) : "";
                if (!Util.stringNullOrEmpty(codigoCest)) {
                    Cest cest = cestsCache.get(codigoCest);
                    if (cest == null) {
                        cest = CestCommonRN.getInstance().buscarPorCodigo(codigoCest);
                        cestsCache.put(codigoCest, cest);
                    }
                    if (cest != null) {
                        // Cell 2 holds the NCM list: two substrings are stripped and the rest is
                        // split on spaces into tokens.
                        String descricao = tdCodigos.get(5 >> 1).text().trim().replace(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "").replace(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "");
                        if (!Util.stringNullOrEmpty(descricao)) {
                            String[] split = descricao.split(" ");
                            for (int j = 3 & 4; j < split.length; j++) {
                                String ncm = split[j];
                                // A token equal to the helper's separator string marks a range,
                                // and the tokens before and after it are the range's bounds.
                                if (ncm.equals(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))) {
                                    // Bounds are parsed with Integer.valueOf, so keys made from a
                                    // range lose any leading zero. For example, tokens 0101,
                                    // separator, 0104 make the loop below add 102 and 103.
                                    Integer de = Integer.valueOf(split[j - (4 ^ 5)]);
                                    Integer ate = Integer.valueOf(split[j + -(-1)]);
                                    // inclui os códigos entre o valor anterior e o seguinte
                                    for (int k = de + (5 >> 2); k < ate; k++) {
                                        String ncmStr = k + "";
                                        rn.adicionarCest(mapCest, duplicados, ncmStr, cest, tipoBuscaDuplicado, exclusoesFiltro);
                                    }
                                } else if (Util.isApenasNumeros(ncm)) {
                                    rn.adicionarCest(mapCest, duplicados, ncm, cest, tipoBuscaDuplicado, exclusoesFiltro);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Removal waits until every table is read, so an NCM is dropped even when its second
        // occurrence comes from a later table.
        for (String duplicado : duplicados) {
            mapCest.remove(duplicado);
        }
        return mapCest;
    }

    /**
     * The exclusion test runs first, so an excluded Cest never marks an NCM as a duplicate. In
     * mode 0 a key already present is added to duplicados once per repeat, including when the same
     * Cest lists the NCM twice. Its map entry stays until buscaMapCests removes it.
     */
    private void adicionarCest(HashMap<String, Cest> mapCest, List<String> duplicados, String ncm, Cest cest, int tipoBuscaDuplicado, List<String> exclusoesFiltro) {
        CestCommonRN rn = this;
        for (String exclusao : exclusoesFiltro) {
            if (cest.getDescricao().contains(exclusao.trim())) {
                return;
            }
        }
        if (tipoBuscaDuplicado == 0) {
            if (mapCest.containsKey(ncm)) {
                duplicados.add(ncm);
            } else {
                mapCest.put(ncm, cest);
            }
        } else {
            if (!mapCest.containsKey(ncm)) {
                mapCest.put(ncm, cest);
            }
        }

    }

    /**
     * For a Simples Nacional filial only the CSOSN is checked; otherwise only the CST is. The
     * OUTROS code requires a Cest only when baseIcmsSt is neither null nor zero. Other codes
     * require one when they carry ICMS ST or earlier ST, and a code that EnumUtils cannot find
     * gives false.
     */
    public boolean isCstExigeCest(String cst, String csosn, Filial filial, BigDecimal baseIcmsSt) {
        int exigeCest = 5 >> 3;
        Filial filialOrigem = filial;
        CestCommonRN rn = this;
        if (filialOrigem.isSimplesNacional()) {
            CstSNICMS cstICMS = EnumUtils.getPorId(CstSNICMS.class, csosn);
            if (cstICMS != null) {
                if (cstICMS.equals(CstSNICMS.OUTROS)) {
                    exigeCest = !Util.bigDecimalNullOrZero(baseIcmsSt) ? 2 ^ 3 : 0;
                } else {
                    exigeCest = cstICMS.isIcmsSt() || cstICMS.isIcmsStAnterior() ? 1
                            : 0;
                }
            }
        } else {
            // A CST longer than two characters loses its first character before lookup, so 060
            // becomes 60.
            if (cst.length() > -(-2)) {
                cst = cst.substring(2 ^ 3);
            }
            CstICMS cstICMS = EnumUtils.getPorId(CstICMS.class, cst);
            if (cstICMS != null) {
                if (cstICMS.equals(CstICMS.OUTROS)) {
                    return !Util.bigDecimalNullOrZero(baseIcmsSt) ? 5 >> 2 != 0
                            : (4
                            - 4) != 0;
                } else {
                    exigeCest = cstICMS.isIcmsSt() || cstICMS.isIcmsStAnterior() ? 1 : 0;
                }
            }
        }
        return exigeCest != 0;
    }
}
