/*
 * Holds one participant's registration data for record 0150 and turns it into one output line and
 * a list of validation errors. Callers fill the fields through the setters. getLayout then appends
 * the fields in a fixed column order to the buffer from getSb(), putting the document number in
 * the CPF or the CNPJ column depending on tipoPessoa. validarRegistro runs only when a participant
 * type is set, adds every failed check to getExcecoes() without stopping at the first one, and
 * returns the collected list. getDescricaoParticipante and getCodigoMsg build the message text and
 * both need tipoParticipante to be non-null.
 */
package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.sped.fiscal.TipoParticipante;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import java.util.List;

import evdemex.servidor.StatusServidor;

/**
 * TABELA DE CADASTRO DO PARTICIPANTE
 */
@RegistroSefAnotacao(registro = "0150", descricao = "TABELA DE CADASTRO DO PARTICIPANTE")
public class Registro0150 extends RegistroSef implements RegistroSefBloco0 {
	
	private TipoParticipante tipoParticipante;
	private String codigo;  
	private String nome;
	private String codigoPais;
	private String cnpjCpf;
	private String uf;
	private String inscricaoEstadual;
	private TipoContribuinte tipoContribuinte;
	private String inscricaoEstadualST;
	private Long codigoIBGECidade;
	private String inscricaoMunicipal;
	private TipoPessoa tipoPessoa;
	private String inscricaoSuframa;
	private boolean participanteJaIncluso;
	private boolean pertenceFilial;
	
	public TipoParticipante getTipoParticipante() {
		return tipoParticipante;
	}
	public void setTipoParticipante(TipoParticipante tipoParticipante) {
		this.tipoParticipante = tipoParticipante;
	}
	/**
	 * @return o código
	 */
	public String getCodigo() {
		return codigo;
	}
	/**
	 * @param codigo O código a ser configurado
	 */
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	/**
	 * @return o nome
	 */
	public String getNome() {
		return nome;
	}
	/**
	 * @param nome O nome a ser configurado
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public TipoPessoa getTipoPessoa() {
		return tipoPessoa;
	}
	public void setTipoPessoa(TipoPessoa tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}
	public String getCnpjCpf() {
		return cnpjCpf;
	}
	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}
	/**
	 * @return o inscricaoEstadual
	 */
	public String getInscricaoEstadual() {
		// A null value is replaced by an empty string and stored, so this getter never returns
		// null; appendIE and Util.validaIE always receive a string.
		if(inscricaoEstadual==null){
			inscricaoEstadual = "";
		}
		return inscricaoEstadual;
	}
	/**
	 * @param inscricaoEstadual O inscricaoEstadual a ser configurado
	 */
	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}
	public TipoContribuinte getTipoContribuinte() {
		return tipoContribuinte;
	}
	public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
		this.tipoContribuinte = tipoContribuinte;
	}
	/**
	 * @return o inscricaoSuframa
	 */
	public String getInscricaoSuframa() {
		return inscricaoSuframa;
	}
	/**
	 * @param inscricaoSuframa O inscricaoSuframa a ser configurado
	 */
	public void setInscricaoSuframa(String inscricaoSuframa) {
		this.inscricaoSuframa = inscricaoSuframa;
	}
	/**
	 * @return o codigoPais
	 */
	public String getCodigoPais() {
		return codigoPais;
	}
	/**
	 * @param codigoPais O codigoPais a ser configurado
	 */
	public void setCodigoPais(String codigoPais) {
		this.codigoPais = codigoPais;
	}
	/**
	 * @return o codigoIBGECidade
	 */
	public Long getCodigoIBGECidade() {
		return codigoIBGECidade;
	}
	/**
	 * @param codigoIBGECidade O codigoIBGECidade a ser configurado
	 */
	public void setCodigoIBGECidade(Long codigoIBGECidade) {
		this.codigoIBGECidade = codigoIBGECidade;
	}
	/**
	 * @return o uf
	 */
	public String getUf() {
		return uf;
	}
	/**
	 * @param uf O uf a ser configurado
	 */
	public void setUf(String uf) {
		this.uf = uf;
	}
	/**
	 * @return o inscricaoEstadualST
	 */
	public String getInscricaoEstadualST() {
		// Same null-to-empty replacement as getInscricaoEstadual, so appendIE never receives null
		// for the ST column.
		if(inscricaoEstadualST==null){
			inscricaoEstadualST="";
		}
		return inscricaoEstadualST;
	}
	/**
	 * @param inscricaoEstadualST O inscricaoEstadualST a ser configurado
	 */
	public void setInscricaoEstadualST(String inscricaoEstadualST) {
		this.inscricaoEstadualST = inscricaoEstadualST;
	}
	/**
	 * @return o inscricaoMunicipal
	 */
	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}
	/**
	 * @param inscricaoMunicipal O inscricaoMunicipal a ser configurado
	 */
	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}
	public boolean isParticipanteJaIncluso() {
		return participanteJaIncluso;
	}
	public void setParticipanteJaIncluso(boolean participanteJaIncluso) {
		this.participanteJaIncluso = participanteJaIncluso;
	}
	public boolean isPertenceFilial() {
		return pertenceFilial;
	}
	public void setPertenceFilial(boolean pertenceFilial) {
		this.pertenceFilial = pertenceFilial;
	}

	@Override
	public String getLayout() {
		// Each append is one column, so reordering or removing a call shifts every later column of
		// the line.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getCodigo());
		appendString(getSb(), getNome());
		// The country code is written through appendZeros with width 5.
		appendZeros(getSb(), getCodigoPais(), 5);
		// Only FISICA takes the CPF path, with an empty CNPJ column before the CPF. Any other
		// value, null included, writes the CNPJ followed by an empty CPF column, so both layouts
		// keep the same column count.
		if(getTipoPessoa() == TipoPessoa.FISICA){
			appendString(getSb(), "");
			appendCpf(getSb(), getCnpjCpf());
		}else{
			appendCnpj(getSb(), getCnpjCpf());
			appendString(getSb(), "");
		}
		// This column is always written empty, between the two document columns and the UF.
		appendString(getSb(), "");
		appendString(getSb(), getUf());
		appendIE(getSb(), getInscricaoEstadual());
		appendIE(getSb(), getInscricaoEstadualST());
		// The city code (width 7) is written only when the country code is null, empty, or equal
		// to StatusServidor.IiIIiiiiiiIiiI(""). Any other country gets an empty column here, so
		// the line keeps the same number of columns.
		if(getCodigoPais()==null||getCodigoPais().isEmpty()||getCodigoPais().equals(StatusServidor.IiIIiiiiiiIiiI (""))){ 		
			appendZeros(getSb(), getCodigoIBGECidade(), 7);
		}else{
			appendString(getSb(), "");
		}
		appendString(getSb(), getInscricaoMunicipal());
		appendString(getSb(), getInscricaoSuframa());
		appendFim(getSb());
		return getSb().toString();
	}
	@Override
	public List<SefException> validarRegistro() throws SefException {
		// Every check below is skipped when tipoParticipante is null, and excecoes is returned
		// without additions. The guard also keeps getDescricaoParticipante and getCodigoMsg from
		// being reached with a null type.
		if(getTipoParticipante()!=null){
			if(Util.stringNullOrEmpty(getCodigo())){
				getExcecoes().add(new SefException(ListaIDWrapper.IiIIiiiiiiIiiI (""), this.getClass(), StatusServidor.IiIIiiiiiiIiiI ("")));
			}
			// The name is trimmed before the empty test, so a name made only of spaces is
			// reported. The code test relies on Util.stringNullOrEmpty instead.
			if(getNome()==null || getNome().trim().isEmpty()){
				getExcecoes().add(new SefException(ListaIDWrapper.IiIIiiiiiiIiiI (""), this.getClass(), StatusServidor.IiIIiiiiiiIiiI ("") + getDescricaoParticipante()+ListaIDWrapper.IiIIiiiiiiIiiI ("")+getCodigoMsg()));
			}
			// verdadeiro quando o código do país é informado e difere do código tratado como nacional
			boolean participanteIsento = getCodigoPais() != null && !getCodigoPais().isEmpty() && !getCodigoPais().equals(StatusServidor.IiIIiiiiiiIiiI (""));
			// A participant that is not exempt must have a city code that is non-null and
			// non-zero. A non-zero code is further checked by isCodigoIBGEValido, and any non-null
			// message it returns is appended to the error text.
			if(participanteIsento==false){
				if(getCodigoIBGECidade()==null || getCodigoIBGECidade().longValue()==0){
					getExcecoes().add(new SefException(ListaIDWrapper.IiIIiiiiiiIiiI (""), this.getClass(), StatusServidor.IiIIiiiiiiIiiI ("") + getDescricaoParticipante()+ListaIDWrapper.IiIIiiiiiiIiiI ("")+getCodigoMsg()));
				}else{
					String msg = isCodigoIBGEValido(getCodigoIBGECidade());
					if(msg!=null){
						getExcecoes().add(new SefException(StatusServidor.IiIIiiiiiiIiiI (""), this.getClass(), ListaIDWrapper.IiIIiiiiiiIiiI ("")+getCodigoMsg()+StatusServidor.IiIIiiiiiiIiiI ("")+msg));
					}
				}
			}
			
			// The UF is required for every typed participant, including exempt ones.
			if(getUf()==null || getUf().trim().isEmpty()){
				getExcecoes().add(new SefException(ListaIDWrapper.IiIIiiiiiiIiiI (""), this.getClass(), StatusServidor.IiIIiiiiiiIiiI ("") + getDescricaoParticipante()+ListaIDWrapper.IiIIiiiiiiIiiI ("")+getCodigoMsg()));
			}
			// The CPF/CNPJ, the all-zero CNPJ and the IE checks apply only to participants that
			// are not exempt.
			if(participanteIsento==false){
				if(getTipoPessoa() == TipoPessoa.FISICA){
					if(!CPFCNPJ.isCPFValido(getCnpjCpf())){
						this.getExcecoes().add(new SefException(StatusServidor.IiIIiiiiiiIiiI (""), this.getClass(), 
								ListaIDWrapper.IiIIiiiiiiIiiI ("") + this.getDescricaoParticipante()+ StatusServidor.IiIIiiiiiiIiiI ("") + this.getCodigoMsg() + ListaIDWrapper.IiIIiiiiiiIiiI ("")));
					}
				}else{
					if(!CPFCNPJ.isCNPJValido(getCnpjCpf())){
						this.getExcecoes().add(new SefException(StatusServidor.IiIIiiiiiiIiiI (""), this.getClass(), 
								ListaIDWrapper.IiIIiiiiiiIiiI ("") + this.getDescricaoParticipante()+ StatusServidor.IiIIiiiiiiIiiI ("") + this.getCodigoMsg() + ListaIDWrapper.IiIIiiiiiiIiiI ("")));
					}
					// This flags a CNPJ whose cleaned form equals fourteen zeros only when the
					// country code equals the StatusServidor value. A null or empty country does
					// not trigger it, although those also reach this branch. It can be reported
					// together with the isCNPJValido error.
					boolean erro1 = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getCnpjCpf()).equals("00000000000000") && StatusServidor.IiIIiiiiiiIiiI ("").equals(getCodigoPais()); 
					if(erro1){
						this.getExcecoes().add(new SefException(ListaIDWrapper.IiIIiiiiiiIiiI (""), this.getClass(), 
								StatusServidor.IiIIiiiiiiIiiI ("") + this.getDescricaoParticipante() + ListaIDWrapper.IiIIiiiiiiIiiI ("") + this.getCodigoMsg() + StatusServidor.IiIIiiiiiiIiiI ("")));
					}
					boolean erro2;
					// The IE is validated against the UF only when a contribuinte type is set and
					// that type makes the IE mandatory. A null tipoContribuinte therefore skips
					// the check.
					if(getTipoContribuinte()!=null && getTipoContribuinte().isIeObrigatoria() && !Util.validaIE(getInscricaoEstadual(), getUf(), true)){
						erro2 = true;
					}else{
						erro2 = false;
					}
					if(erro2){
						this.getExcecoes().add(new SefException(ListaIDWrapper.IiIIiiiiiiIiiI (""), this.getClass(), 
								StatusServidor.IiIIiiiiiiIiiI ("") + this.getDescricaoParticipante() + ListaIDWrapper.IiIIiiiiiiIiiI ("") + this.getCodigoMsg() + StatusServidor.IiIIiiiiiiIiiI ("") + this.getDescricaoParticipante() + ListaIDWrapper.IiIIiiiiiiIiiI ("")));
					}
				}
			}
			// Checked for every typed participant. A non-null result from isInscricaoSuframaValida
			// is treated as the error text and appended to the message.
			String s = isInscricaoSuframaValida(getInscricaoSuframa());
			if(s!=null){
				getExcecoes().add(new SefException(StatusServidor.IiIIiiiiiiIiiI (""), this.getClass(), 
						ListaIDWrapper.IiIIiiiiiiIiiI ("") + getDescricaoParticipante() + StatusServidor.IiIIiiiiiiIiiI ("") + s));
			}
		}
		return excecoes;
	}
	
	public String getDescricaoParticipante(){
		// Lowercased for use inside messages. It throws NullPointerException when tipoParticipante
		// is null.
		return getTipoParticipante().getDescricao().toLowerCase();
	}
	
	public String getCodigoMsg(){
		// For ADMIN_CARTAO the first three characters are dropped, for example "XYZ123" gives
		// "123". A code shorter than three characters throws StringIndexOutOfBoundsException, and
		// a null type or code throws NullPointerException.
		if(getTipoParticipante().equals(TipoParticipante.ADMIN_CARTAO)){
			return getCodigo().substring(3, getCodigo().length());
		}
		return getCodigo();
	}

}
