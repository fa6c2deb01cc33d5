/*
 * Holds the yes/no flags that control which block 1 records are generated and renders them as one
 * line. Nine flags are always written, in the fixed sequence of the getLayout calls. Three more
 * depend on the generation end date held by RegistroSped, and one more depends on is2020. The two
 * checks are independent, so a line carries 9, 10, 12 or 13 flags after the record code. Unset
 * booleans default to false and are still written, so every flag should be set before getLayout
 * runs.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

@RegistroSpedFiscalAnotacao(registro = "1010",
        descricao = "Obrigatoriedade de registros do Bloco 1")
public class Registro1010 extends RegistroSped implements RegistroBloco1 {

    private boolean gera1100;
    private boolean gera1200;
    private boolean gera1300;
    private boolean gera1390;
    private boolean gera1400;
    private boolean gera1500;
    private boolean gera1600;
    private boolean gera1700;
    private boolean gera1800;

    /**
     * These three flags and gerar1250 are kept even when the line leaves them out. Setting them
     * changes the output only when the matching condition in getLayout holds.
     */
    private boolean gerar1960;
    private boolean gerar1970;
    private boolean gerar1980;

    private boolean gerar1250;

    public boolean isGera1100() {
        return gera1100;
    }

    public void setGera1100(boolean gera1100) {
        this.gera1100 = gera1100;
    }

    public boolean isGera1200() {
        return gera1200;
    }

    public void setGera1200(boolean gera1200) {
        this.gera1200 = gera1200;
    }

    public boolean isGera1300() {
        return gera1300;
    }

    public void setGera1300(boolean gera1300) {
        this.gera1300 = gera1300;
    }

    public boolean isGera1390() {
        return gera1390;
    }

    public void setGera1390(boolean gera1390) {
        this.gera1390 = gera1390;
    }

    public boolean isGera1400() {
        return gera1400;
    }

    public void setGera1400(boolean gera1400) {
        this.gera1400 = gera1400;
    }

    public boolean isGera1500() {
        return gera1500;
    }

    public void setGera1500(boolean gera1500) {
        this.gera1500 = gera1500;
    }

    public boolean isGera1600() {
        return gera1600;
    }

    public void setGera1600(boolean gera1600) {
        this.gera1600 = gera1600;
    }

    public boolean isGera1700() {
        return gera1700;
    }

    public void setGera1700(boolean gera1700) {
        this.gera1700 = gera1700;
    }

    public boolean isGera1800() {
        return gera1800;
    }

    public void setGera1800(boolean gera1800) {
        this.gera1800 = gera1800;
    }

    public boolean isGerar1960(){
        return this.gerar1960;
    }

    public void setGerar1960(boolean gerar1960) {
        this.gerar1960 = gerar1960;
    }

    public boolean isGerar1970(){
        return this.gerar1970;
    }

    public void setGerar1970(boolean gerar1970) {
        this.gerar1970 = gerar1970;
    }

    public boolean isGerar1980(){
        return this.gerar1980;
    }

    public void setGerar1980(boolean gerar1980) {
        this.gerar1980 = gerar1980;
    }

    public boolean isGerar1250() {
        return gerar1250;
    }

    public void setGerar1250(boolean gerar1250) {
        this.gerar1250 = gerar1250;
    }

    @Override
    public String getLayout() {
        Registro1010 campo = this;
        StringBuilder builder = new StringBuilder();
        campo.appendString(builder, campo.getRegistro());
        // Each flag goes through appendSimNao, one call per field. Reordering these calls reorders
        // the fields in the line.
        campo.appendSimNao(builder, campo.isGera1100());
        campo.appendSimNao(builder, campo.isGera1200());
        campo.appendSimNao(builder, campo.isGera1300());
        campo.appendSimNao(builder, campo.isGera1390());
        campo.appendSimNao(builder, campo.isGera1400());
        campo.appendSimNao(builder, campo.isGera1500());
        campo.appendSimNao(builder, campo.isGera1600());
        campo.appendSimNao(builder, campo.isGera1700());
        campo.appendSimNao(builder, campo.isGera1800());

        // campos 1960, 1970 e 1980 existem a partir de 2019
        if (campo.getDataFinalGeracao().compareTo(DataHoraFactory.of(2019, 1, 1)) >= 0) {
            campo.appendSimNao(builder, campo.isGerar1960());
            campo.appendSimNao(builder, campo.isGerar1970());
            campo.appendSimNao(builder, campo.isGerar1980());
        }

        // This check is separate from the date test above. gerar1250 is appended last whenever
        // is2020 is true, after the three date-gated flags when those are present.
        if (campo.is2020()) {
            campo.appendSimNao(builder, campo.isGerar1250());
        }

        campo.appendFim(builder);
        return builder.toString();
    }
}
