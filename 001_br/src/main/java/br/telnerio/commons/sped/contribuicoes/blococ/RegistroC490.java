/*
 * Holds a C490 consolidation line for ECF documents: its period dates, its model code, and three
 * maps keyed by String that hold its C491, C495 and C499 child records. getLayout writes only the
 * register code, the two dates and the model code. The child maps are not emitted by this method
 * and are reached through their getters.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe: RegistroC490.
 */
@RegistroSpedFiscalAnotacao(registro = "C490", descricao = "Consolidação dos documentos emitidos por ecf (cód 02 2D e 59)")
public class RegistroC490 extends RegistroSped implements RegistroBlocoCPisCofins{
	public static final long serialVersionUID = 8339153148680037134L;

	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private String codigoModelo;


    /**
     * The maps start as empty HashMaps so children can be put in at once; each setter replaces the
     * map outright and stores a null as given.
     */
    private Map <String, RegistroC491> registroC491 = new HashMap<String, RegistroC491>();
    private Map <String, RegistroC495> registroC495 = new HashMap<String, RegistroC495>();
    private Map <String, RegistroC499> registroC499 = new HashMap<String, RegistroC499>();


    public LocalDate getDataInicial() {
        return dataInicial;
    }


    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }


    public LocalDate getDataFinal() {
        return dataFinal;
    }


    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }


    public String getCodigoModelo() {
        return codigoModelo;
    }


    public void setCodigoModelo(String codigoModelo) {
        this.codigoModelo = codigoModelo;
    }


    public Map<String, RegistroC491> getRegistroC491() {
        return registroC491;
    }


    public void setRegistroC491(Map<String, RegistroC491> registroC491) {
        this.registroC491 = registroC491;
    }


    public Map<String, RegistroC495> getRegistroC495() {
        return registroC495;
    }


    public void setRegistroC495(Map<String, RegistroC495> registroC495) {
        this.registroC495 = registroC495;
    }


    public Map<String, RegistroC499> getRegistroC499() {
        return registroC499;
    }


    public void setRegistroC499(Map<String, RegistroC499> registroC499) {
        this.registroC499 = registroC499;
    }


    @Override
    public String getLayout() {
        // C490
        appendString(getSb(), getRegistro());
        // The field order is start date, end date, then model code, after the register code;
        // appendFim closes the line.
        appendData(getSb(), getDataInicial());
        appendData(getSb(), getDataFinal());
        appendString(getSb(), getCodigoModelo());
        appendFim(getSb());
        return getSb().toString();
    }



}
