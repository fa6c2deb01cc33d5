/*
 * Writes an accounting SPED file into an in-memory byte stream from the records held in a
 * GeradorSpedContabilModel, one block at a time in the order 0, I, J and 9. Every record goes
 * through addRegistro: it is validated, counted in the model and appended as Windows-1252 bytes,
 * or its validation errors are collected in the model instead. Each closing record takes the
 * model's line count for its block at the moment it is built. buscaSomaAPartirBlocoI predicts the
 * total file line count before blocks J and 9 exist, caches it in previsaoLinhas, and feeds it to
 * I030 and J900. gerarArquivo must run before getArquivo returns anything.
 */
package br.telnerio.desktop.sped.contabil;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.bloco0.Registro0000;
import br.telnerio.commons.sped.contabil.bloco0.Registro0001;
import br.telnerio.commons.sped.contabil.bloco0.Registro0007;
import br.telnerio.commons.sped.contabil.bloco0.Registro0020;
import br.telnerio.commons.sped.contabil.bloco0.Registro0990;
import br.telnerio.commons.sped.contabil.bloco9.Registro9001;
import br.telnerio.commons.sped.contabil.bloco9.Registro9900;
import br.telnerio.commons.sped.contabil.bloco9.Registro9990;
import br.telnerio.commons.sped.contabil.bloco9.Registro9999;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI001;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI010;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI030;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI050;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI051;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI052;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI150;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI155;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI200;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI250;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI350;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI355;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI990;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ001;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ005;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ100;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ150;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ900;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ930;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ990;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor n\u00e3o corrigir este bug para evitar problemas posteriores")
public class ArquivoSpedContabil extends AbstractRemota {

    /**
     * Shared source of the records to write, and also where line counts per block and per record
     * type and the validation errors pile up while the file is generated.
     */
    private final GeradorSpedContabilModel model;

    /**
     * Null until buscaSomaAPartirBlocoI first runs; after that it holds the predicted line total,
     * which later calls return unchanged.
     */
    private Integer previsaoLinhas;

    /**
     * Created by gerarArquivo, so it is null until then; every accepted record's layout bytes are
     * appended here in write order.
     */
    private ByteArrayOutputStream baos;

    public ArquivoSpedContabil(GeradorSpedContabilModel model) {
        super();
        this.model = model;
    }

    /**
     * A new stream is created on each call, then the blocks are written in file order; block 9
     * reads the counts left by all earlier blocks, so it has to run after them.
     */
    public void gerarArquivo() throws SpedContabilException {
        baos = new ByteArrayOutputStream();
        gerarLayoutBloco0();
        gerarLayoutBlocoI();
        gerarLayoutBlocoJ();
        gerarLayoutBloco9(); // Para o BLOCO 9 sempre tem que ser o último
    }

    private void gerarLayoutBloco0() throws SpedContabilException {
        addRegistro(getModel().getRegistro0000());
        addRegistro(new Registro0001(true));
        addRegistro(getModel().getRegistros0007());
        addRegistro(getModel().getRegistros0020());
        // Registro Final
        addRegistro(new Registro0990(getModel().getLinhasBloco0() + 1));
    }

    private void gerarLayoutBlocoI() throws SpedContabilException {
        addRegistro(new RegistroI001(isBlocoIContemInformacao()));
        if (getModel().getRegistroI010() != null) {
            addRegistro(getModel().getRegistroI010());
            // Registros I030
            getModel().getRegistroI010().getRegistroI030().setQuantidadeLinhas(buscaSomaAPartirBlocoI());
            // I030 carries the predicted line total of the whole file, so it is set before being
            // written; the prediction is computed on this first call and reused later for J900.
            addRegistro(getModel().getRegistroI010().getRegistroI030());
            // Registros I050
            for (RegistroI050 r : getModel().getRegistroI010().getRegistrosI050()) {
                addRegistro(r);
                // Each I050 is followed directly by its optional referential (I051) and
                // aggregating (I052) children, matching the parent/child order the predictor
                // counts.
                if (r.getContaReferencial() != null) {
                    addRegistro(r.getContaReferencial());
                }
                if (r.getContaAglutinadora() != null) {
                    addRegistro(r.getContaAglutinadora());
                }
            }
            // Registros I150
            for (RegistroI150 r : getModel().getRegistroI010().getRegistrosI150()) {
                addRegistro(r);
                addRegistro(r.getRegistrosI155());
            }
            // Registros I200
            for (RegistroI200 r : getModel().getRegistroI010().getRegistrosI200()) {
                addRegistro(r);
                addRegistro(r.getRegistrosI250());
            }
            if (getModel().getRegistroI010().getRegistroI350() != null) {
                addRegistro(getModel().getRegistroI010().getRegistroI350());
                for (RegistroI355 reg : getModel().getRegistroI010().getRegistroI350().getMovimentacoes()) {
                    addRegistro(reg);
                }
            }
        }
        addRegistro(new RegistroI990(getModel().getLinhasBlocoI() + 1));
    }

    private void gerarLayoutBlocoJ() throws SpedContabilException {
        // J001's flag depends only on J930 entries under J900; J005 content is not considered by
        // isBlocoJContemInformacao.
        addRegistro(new RegistroJ001(isBlocoJContemInformacao()));
        if (getModel().getRegistroJ005() != null) {
            addRegistro(getModel().getRegistroJ005());
            for (RegistroJ100 reg : getModel().getRegistroJ005().getRegistrosJ100()) {
                addRegistro(reg);
            }
            for (RegistroJ150 reg : getModel().getRegistroJ005().getRegistrosJ150()) {
                addRegistro(reg);
            }
        }
        if (getModel().getRegistroJ900() != null) {
            // Reuses the cached prediction computed during block I, so J900 and I030 report the
            // same total.
            getModel().getRegistroJ900().setQuantidadeLinhas(buscaSomaAPartirBlocoI());
            addRegistro(getModel().getRegistroJ900());
            addRegistro(getModel().getRegistroJ900().getRegistrosJ930());
        }
        // As with I990, the +1 counts the J990 line being written.
        addRegistro(new RegistroJ990(getModel().getLinhasBlocoJ() + 1));
    }

    private void gerarLayoutBloco9() throws SpedContabilException {
        // After 9001, entries are set in the per-type count map for keys obtained from helper
        // calls; the first takes the current map size plus three. This happens before the 9900
        // list is built, so those keys also appear as 9900 lines.
        addRegistro(new Registro9001(true));
        // Atualizar informações nos registros finais
        getModel().getLinhasRegistros().put(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                getModel().getLinhasRegistros().size() + 3);
        getModel().getLinhasRegistros().put(GeraDocumentacao.IIiiIiiiiIIii(""), 1);
        getModel().getLinhasRegistros().put(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 1);

        // One 9900 record per key in the count map, carrying that key's quantity; output order
        // follows the map's key iteration order.
        List<Registro9900> r9900 = new ArrayList<Registro9900>();
        Registro9900 reg;
        for (String registroSped : getModel().getLinhasRegistros().keySet()) {
            reg = new Registro9900();
            reg.setRegistroSped(registroSped);
            reg.setQuantidadeRegistro(getModel().getLinhasRegistros().get(registroSped));
            r9900.add(reg);
        }

        addRegistro(r9900);
        // The model's block 9 count is read before 9990 and 9999 are added, so the two extra ones
        // cover 9990 itself and the 9999 line written after it.
        addRegistro(new Registro9990(getModel().getLinhasBloco9() + 1 + 1));
        // 9999 reports the file total including its own line.
        addRegistro(new Registro9999(getModel().getLinhasArquivo() + 1));
    }

    /**
     * Predicts the total line count of the whole file: the real block 0 count plus predicted
     * counts for blocks I, J and 9. Block 9 is estimated as 9001, 9990 and 9999 plus one 9900 line
     * per distinct record type. Example: block 0 with 5 lines, 0007 present, 0020 empty; I010 with
     * I030 and two I050, one of them with a referential account; nothing else. That gives 5, then
     * 5+2+1+1+2+1=12 after block I, 14 after block J, plus 3, plus 16 distinct types, for 33.
     */
    public int buscaSomaAPartirBlocoI() {
        if (previsaoLinhas == null) {
            // Total de linhas do arquivo
            previsaoLinhas = 0;

            // Previsao de Registros
            Collection<String> registros = new HashSet<String>();

            // LINHAS Bloco 0
            previsaoLinhas = getModel().getLinhasBloco0();

            // Total de registros do Bloco 0
            registros.add(Registro0000.class.getName());
            registros.add(Registro0001.class.getName());
            if (getModel().getRegistros0007() != null) {
                registros.add(Registro0007.class.getName());
            }
            if (getModel().getRegistros0020().size() > 0) {
                registros.add(Registro0020.class.getName());
            }
            registros.add(Registro0990.class.getName());

            // Linhas do Bloco I
            int linhaAnterior = previsaoLinhas;

            // Two lines are added up front for I001 and I990, which are always written even when
            // I010 is absent.
            previsaoLinhas = previsaoLinhas + 2;
            registros.add(RegistroI001.class.getName());
            registros.add(RegistroI990.class.getName());

            if (getModel().getRegistroI010() != null) {
                registros.add(RegistroI010.class.getName());

                previsaoLinhas = previsaoLinhas + 1;

                if (getModel().getRegistroI010().getRegistroI030() != null) {
                    registros.add(RegistroI030.class.getName());
                    previsaoLinhas = previsaoLinhas + 1;
                }

                if (getModel().getRegistroI010().getRegistrosI050() != null) {
                    // The I050 type is registered whenever the list is non-null, even if it is
                    // empty, so an empty list still adds a predicted 9900 line.
                    registros.add(RegistroI050.class.getName());
                    // Ajusta previsao de linhas
                    previsaoLinhas = previsaoLinhas + getModel().getRegistroI010().getRegistrosI050().size();

                    for (RegistroI050 r : getModel().getRegistroI010().getRegistrosI050()) {
                        if (r.getContaReferencial() != null) {
                            registros.add(RegistroI051.class.getName());
                            previsaoLinhas = previsaoLinhas + 1;
                        }
                        if (r.getContaAglutinadora() != null) {
                            registros.add(RegistroI052.class.getName());
                            previsaoLinhas = previsaoLinhas + 1;
                        }
                    }
                }

                // These loops assume the I150 and I200 lists are non-null, while their child lists
                // are null-checked before counting.
                for (RegistroI150 reg : getModel().getRegistroI010().getRegistrosI150()) {
                    registros.add(RegistroI150.class.getName());
                    previsaoLinhas = previsaoLinhas + 1;
                    if (reg.getRegistrosI155() != null) {
                        registros.add(RegistroI155.class.getName());
                        previsaoLinhas = previsaoLinhas + reg.getRegistrosI155().size();
                    }
                }

                for (RegistroI200 reg : getModel().getRegistroI010().getRegistrosI200()) {
                    registros.add(RegistroI200.class.getName());
                    previsaoLinhas = previsaoLinhas + 1;

                    if (reg.getRegistrosI250() != null) {
                        for (RegistroI250 r : reg.getRegistrosI250()) {
                            registros.add(RegistroI250.class.getName());
                            previsaoLinhas = previsaoLinhas + 1;
                        }
                    }
                }

                if (getModel().getRegistroI010().getRegistroI350() != null) {
                    registros.add(RegistroI350.class.getName());
                    previsaoLinhas = previsaoLinhas + 1;
                    registros.add(RegistroI355.class.getName());
                    // I355 is registered whenever I350 exists, whether or not it has movements.
                    previsaoLinhas = previsaoLinhas + getModel().getRegistroI010().getRegistroI350().getMovimentacoes()
                            .size();

                }
            }
            int blocoI = previsaoLinhas - linhaAnterior;

            // LINHAS Bloco J
            previsaoLinhas = previsaoLinhas + 2;
            // The +2 above stands for J001 and J990, which are written whether or not J005 or J900
            // exist.
            registros.add(RegistroJ001.class.getName());

            if (getModel().getRegistroJ005() != null) {
                registros.add(RegistroJ005.class.getName());
                previsaoLinhas = previsaoLinhas + 1;

                for (RegistroJ100 reg : getModel().getRegistroJ005().getRegistrosJ100()) {
                    registros.add(RegistroJ100.class.getName());
                    previsaoLinhas = previsaoLinhas + 1;
                }

                for (RegistroJ150 reg : getModel().getRegistroJ005().getRegistrosJ150()) {
                    registros.add(RegistroJ150.class.getName());
                    previsaoLinhas = previsaoLinhas + 1;
                }
            }

            registros.add(RegistroJ990.class.getName());
            if (getModel().getRegistroJ900() != null) {
                registros.add(RegistroJ900.class.getName());
                previsaoLinhas = previsaoLinhas + 1;
                if (getModel().getRegistroJ900().getRegistrosJ930() != null) {
                    for (RegistroJ930 r : getModel().getRegistroJ900().getRegistrosJ930()) {
                        registros.add(RegistroJ930.class.getName());
                        previsaoLinhas = previsaoLinhas + 1;
                    }
                }
            }

            int blocoJ = previsaoLinhas - blocoI - linhaAnterior;

            // LINHAS Bloco 9
            previsaoLinhas = previsaoLinhas + 3;

            // Adicionar os Registros principais
            registros.add(Registro9001.class.getName());
            // Each distinct type in the set yields one 9900 line. Because the HashSet is keyed by
            // class name, a type added many times counts once, and the set size is added after the
            // three fixed block 9 lines.
            registros.add(Registro9900.class.getName());
            registros.add(Registro9990.class.getName());
            registros.add(Registro9999.class.getName());

            // Somar os registros ao total de linhas
            previsaoLinhas = previsaoLinhas + registros.size();

            int previsao = previsaoLinhas - blocoJ - blocoI - linhaAnterior;
        }

        return previsaoLinhas;
    }

    protected GeradorSpedContabilModel getModel() {
        return model;
    }

    /**
     * Adds the records in iteration order; each one is validated and written individually, so a
     * failing element does not stop the rest.
     */
    protected void addRegistro(Collection<? extends RegistroSpedContabil> registros) throws SpedContabilException {
        for (RegistroSpedContabil r : registros) {
            addRegistro(r);
        }
    }

    /**
     * A non-null list from validarRegistro means the record is rejected: its errors go to the
     * model and the record is neither counted nor written. Otherwise it is counted first, then its
     * layout is encoded as Windows-1252 and appended.
     */
    protected void addRegistro(RegistroSpedContabil registro) throws SpedContabilException {
        List excecoes = registro.validarRegistro();
        if (excecoes != null) {
            model.getExcecoesArquivo().addAll(excecoes);
        } else {
            model.contarRegistros(registro);
            try {
                baos.write(registro.getLayout().getBytes(Util.CHARSET_WINDOWS_1252));
            } catch (IOException e) {
                // ByteArrayOutputStream.write(byte[]) declares IOException through OutputStream,
                // so it is rethrown wrapped in UnicoException.
                throw new UnicoException(GeraDocumentacao.IIiiIiiiiIIii(""), e);
            }
        }
    }

    /**
     * True only when I010 exists and has at least one I050, I150 or I200 entry, or a non-null
     * I030; I350 is not considered. The three lists must be non-null when I010 exists.
     */
    protected boolean isBlocoIContemInformacao() {
        int quantidade = 0;
        if (getModel().getRegistroI010() != null) {
            quantidade = model.getRegistroI010().getRegistrosI050().size()
                    + model.getRegistroI010().getRegistrosI150().size() + model.getRegistroI010().getRegistrosI200().size()
                    + (model.getRegistroI010().getRegistroI030() != null ? 1 : 0);
        }
        if (quantidade > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when J900 exists and its J930 list is non-empty; that list must be non-null when
     * J900 exists.
     */
    protected boolean isBlocoJContemInformacao() {
        int quantidade = 0;
        if (getModel().getRegistroJ900() != null) {
            quantidade = model.getRegistroJ900().getRegistrosJ930().size();
        }
        if (quantidade > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the same stream gerarArquivo filled, or null if generation has not run.
     */
    public ByteArrayOutputStream getArquivo() {
        return baos;
    }

}
