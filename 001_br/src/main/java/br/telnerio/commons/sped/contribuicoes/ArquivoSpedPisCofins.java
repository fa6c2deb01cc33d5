/*
 * Builds a SPED PIS/COFINS file in a temporary file. A subclass writes its blocks in
 * escreveRegistros, each record passing through addRegistro, and gerarArquivo then appends block 9
 * from the counts the model gathered. addRegistro validates, counts and writes each record in
 * Windows-1252, collecting exceptions in the model without stopping. The model, the lazily opened
 * stream and the file are shared across calls, and getFileClosed must come after all writing.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;
import br.telnerio.commons.sped.contribuicoes.bloco9.Registro9001Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco9.Registro9900Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco9.Registro9990Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco9.Registro9999Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.SpedException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unico.importacao.BancoDadosClassPatch;

/**
 * Base da montagem do arquivo SPED PIS/COFINS: valida e grava os registros em arquivo temporário e
 * gera o bloco 9 ao final.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public abstract class ArquivoSpedPisCofins extends AbstractRemota {

    /**
     * Shared by every step: addRegistro adds exceptions and counts to it, and block 9 reads those
     * counts back.
     */
    private GeradorPisCofinsModel model;

    private FileOutputStream fs;

    /**
     * Created on first use by getFile and marked for deletion when the JVM exits, so it must be
     * copied or read before then.
     */
    private File file;

    /**
     * Must write every record before block 9 through addRegistro, since only records passed there
     * reach the file and the counts.
     */
    protected abstract void escreveRegistros() throws UnicoMensagemUsuarioException;


    public ArquivoSpedPisCofins(GeradorPisCofinsModel model) {
        super();
        this.model = model;

    }

    public void gerarArquivo() throws UnicoMensagemUsuarioException {

        // The order matters: block 9 summarises the counts left in the model, so writing it first
        // would miss every other block.
        escreveRegistros();
        gerarLayoutBloco9();

    }

    private void gerarLayoutBloco9() throws UnicoMensagemUsuarioException {

        addRegistro(new Registro9001Contribuicoes());

        // The map size is read before this entry is put, so with 10 codes already counted the
        // entry gets 13; the two entries after it are set to 1.
        getModel().getLinhasRegistros().put(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""),
                getModel().getLinhasRegistros().size() + 3);
        getModel().getLinhasRegistros().put(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), 1);
        getModel().getLinhasRegistros().put(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 1);

        List<Registro9900Contribuicoes> registrosDetalhe = new ArrayList<>();
        // Builds one 9900 line per code in the map's iteration order, each carrying the count
        // stored for that code.
        for (String codigoRegistro : getModel().getLinhasRegistros().keySet()) {
            Registro9900Contribuicoes r = new Registro9900Contribuicoes();
            r.setCodigoRegistro(codigoRegistro);
            r.setNumeroLinhas(getModel().getLinhasRegistros().get(codigoRegistro));
            registrosDetalhe.add(r);
        }

        addRegistro(registrosDetalhe);

        // Both totals are read before the new record goes through addRegistro and contarRegistros,
        // so they exclude it: a block 9 count of 15 gives 17 and a file count of 500 gives 501.
        addRegistro(new Registro9990Contribuicoes(getModel().getNumeroLinhasBloco9() + 1 + 1));
        addRegistro(new Registro9999Contribuicoes(getModel().getNumeroLinhasArquivo() + 1));
    }

    /**
     * Identifica se o bloco 1 foi informado.
     */

    public boolean isBloco1ContemInformacoes() {
        // 1010 entries add at most 1 whatever their number; the block counts as filled when any
        // listed collection is non-empty.
        return getModel().getRegistro1100().size() + getModel().getRegistro1300().size() + getModel().getRegistro1500().size()
                + getModel().getRegistro1700().size() + getModel().getRegistros1900().values().size()
                + (getModel().getRegistros1010().isEmpty() ? 0 : 1) > 0 ? true : false;
    }

    /**
     * Identifica se o bloco P foi informado
     */
    public boolean isBlocoPContemInformacoes() {
        return getModel().getRegistrosP010().size() + getModel().getRegistrosP200().size() > 0 ? true : false;
    }

    /**
     * Identifica se o bloco M foi informado.
     */
    @SuppressFBWarnings(value = "RCN_REDUNDANT_NULLCHECK_OF_NONNULL_VALUE", justification = "Mantido por compatibilidade")
    public boolean isBlocoMContemInformacoes() {
        // M200, M350 and M600 are single records counted as 1 when present, while the other
        // entries contribute their sizes.
        return getModel().getRegistroM100().size() + (getModel().getRegistroM200() != null ? 1 : 0)
                + (getModel().getRegistroM350() != null ? 1 : 0) + getModel().getRegistroM400().size()
                + getModel().getRegistroM500().size() + (getModel().getRegistroM600() != null ? 1 : 0)
                + getModel().getRegistroM800().size() > 0 ? true : false;
    }

    public boolean isBlocoFContemInformacoes() {

        int qtdInformadaF = 0;

        // Unlike blocks A, C and D, the F010 entries themselves are counted, so one F010 with no
        // child records already makes this true.
        qtdInformadaF += getModel().getRegistroF010() != null ? getModel().getRegistroF010().size() : 0;

        for (RegistroF010 r : getModel().getRegistroF010().values()) {
            qtdInformadaF += r.getRegistroF100().size() + r.getRegistroF150().size() + r.getRegistroF600().size()
                    + r.getRegistroF700().size() + r.getRegistroF800().size() + r.getRegistroF550().values().size()
                    + r.getRegistroF560().values().size();
        }

        return qtdInformadaF > 0 ? true : false;
    }

    public boolean isBlocoDContemInformacoes() {

        int qtdInformadaD = 0;

        // Only child records count, so D010 entries without D100, D200 or D500 leave the result
        // false.
        for (RegistroD010 r : getModel().getRegistroD010().values()) {
            qtdInformadaD += r.getRegistroD500().size() + r.getRegistroD100().size() + r.getRegistroD200().size();
        }

        return qtdInformadaD > 0 ? true : false;
    }

    public boolean isBlocoCContemInformacoes() {

        int qtdInformadaC = 0;

        for (RegistroC010 r : getModel().getRegistroC010().values()) {
            qtdInformadaC += r.getRegistroC100().size() + r.getRegistroC180().size() + r.getRegistroC190().size()
                    + r.getRegistroC380().size() + r.getRegistroC395().size() + r.getRegistroC400().size()
                    + r.getRegistroC490().size() + r.getRegistroC500().size() + r.getRegistroC860().size();
        }

        return qtdInformadaC > 0 ? true : false;
    }

    public boolean isBlocoAContemInformacoes() {

        int qtdInformadaA = 0;

        for (RegistroA010 r : getModel().getRegistroA010().values()) {
            qtdInformadaA += r.getRegistroA100().size();
        }

        return qtdInformadaA > 0 ? true : false;
    }

    protected void addRegistro(Collection<? extends RegistroSped> lista) throws UnicoMensagemUsuarioException {
        for (RegistroSped r : lista) {
            addRegistro(r);
        }
    }

    private FileOutputStream getFs() throws UnicoMensagemUsuarioException {
        // The first call creates the temp file through getFile and opens it; IO failures become a
        // user-message exception carrying the cause.
        if (fs == null) {
            try {
                fs = new FileOutputStream(getFile());
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
                        RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), e);
            }
        }
        return fs;
    }

    private File getFile() throws UnicoMensagemUsuarioException {

        if (file == null) {
            try {
                file = File.createTempFile(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
                        RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
                file.deleteOnExit();
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
                        RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), e);
            }
        }
        return file;
    }

    public File getFileClosed() throws UnicoMensagemUsuarioException {

        try {
            // If nothing was ever written, this creates and opens the file just to close it, so an
            // empty file is returned. Any write after this point fails on the closed stream and
            // surfaces as the wrapped exception.
            getFs().close();

        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
                    RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), e);
        }

        return getFile();
    }

    protected void addRegistro(RegistroSped reg) throws UnicoMensagemUsuarioException {

        // A null record is skipped with no validation, count or output.
        if (reg == null)
            return;

        // Validation problems are only collected in the model, and the record is still written
        // even when invalid; a null list adds nothing.
        List<SpedException> excecoesRegistro = reg.validarRegistro();
        if (excecoesRegistro != null) {
            for (SpedException spe : excecoesRegistro) {
                model.getExcecoesArquivo().add(spe);
            }
        }

        String layoutRegistro = reg.getLayout();

        // A null or empty layout is neither counted nor written, so it leaves no trace in block 9.
        if (!Util.stringNullOrEmpty(layoutRegistro)) {

            model.contarRegistros(reg);

            try {
                getFs().write(layoutRegistro.getBytes(Util.CHARSET_WINDOWS_1252));
                getFs().flush();
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
                        RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), e);
            }
        }
    }

    public GeradorPisCofinsModel getModel() {
        return model;
    }

    public void setModel(GeradorPisCofinsModel model) {
        this.model = model;
    }
}
