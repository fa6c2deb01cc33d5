package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.RegistroSefCupomFiscal;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import java.util.List;

import evdemex.pojo.ComprovanteEntrega;

/************************************************************
 * <b>Descrição:</b> Modelo 20- Registro 0470 – CUPOM FISCAL REFERENCIADO
 ************************************************************/
@RegistroSefAnotacao(registro = "0470", descricao = "CUPOM FISCAL REFERENCIADO")
public class Registro0470 extends RegistroSefCupomFiscal implements RegistroSefBloco0
{

	public static final long serialVersionUID = 6087260895203911751L;

	@Override
	public String getLayout()
	{
		appendString(getSb(), getModelo()); // (10) 02 02.2 (Campo 02) C 2 - Obrigatório. Validar: a. Se o valor existe no domínio. v03.
		appendString(getSb(), getNumeroECF()); // (10) 03 02.3 (Campo 03) N 3 - Opcional. Validar: a. Se o valor NÃO é numérico v04.
		appendString(getSb(), getSerie()); // (10) 04 02.4 (Campo 04) C 3 - Opcional. Validar: a. Obrigatório para Cupom Fiscal de Venda – modelo 2D v05.
		appendString(getSb(), getCro()); // (10) 05 02.5 (Campo 05) N 3 - Opcional. Validar: a. Inválido se COD_MOD = “D2” e NUM_COO = “” b. Obrigatório (p10v004) se COD_MOD =”D1 e COO<>”” v06.c. Obrigatório (p10v005) se COD_MOD=”D1” e CCF<>””
		appendString(getSb(), getCrz()); // (10) 06 02.6 (Campo 06) N 6 - Opcional. Validar: a. NÃo obrigatório (p10v012) se COD_MOD = “D2” v07.b. Nulo (p10v013) se COD_MOD <> “D1”
		appendString(getSb(), getNumeroDocumento()); // (10) 07 02.7 (Campo 07) N 6 - Opcional. Validar: a. Se o valor NÃO é numérico V08.
		appendData(getSb(), getDataDocumento()); // (10) 08 02.8 (Campo 08) N 8 - Opcional. Validar: a. Inválido Se COD_MOD <> “D2” v09.a. b. Obrigatório(p10v010) se COD_MOD = “D2” v09.b. c. Se o valor DT_DOC for uma data válida de acordo com o formato ddmmaaaa, consoant (C02v005).
		appendNumero(getSb(), getValorDocumento(), 2); // (10) 09 02.9 (Campo 09) N 13 - Obrigatório. Validar: a. VL_DOC deve ser numérico v10.a. b. Obrigatório(p10v011) se COD_MOD=”D2”.
		appendNumero(getSb(), getValorIcms(), 2); // (10) 10 02.10 (Campo 10) N 13 - Opcional. Validar: a. VL_ICMS deve ser numérico v11.a.
		appendNumero(getSb(), getValorIss(), 2); // (10) 11 02.11 (Campo 11) N 13 - Opcional. Validar: a. VL_ISSQN deve ser numérico v12.a. b. Obrigatório(p10v007) se COD_MOD = “D2” v12.b. c. Inválido(p10v008) se COD_MOD = ”D1” v12.d.
		appendFim(getSb());
		return getSb().toString();
	}

	@Override
	public List<SefException> validarRegistro() throws SefException
	{
		if ( Util.stringNullOrEmpty(getModelo()) )
			getExcecoes().add(new SefException(ComprovanteEntrega.IiIIiiiiiiIiiI(""), getClass(), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") + descricaoCupom()));

		if ( getNumeroECF() == 0 )
			getExcecoes().add(new SefException(ComprovanteEntrega.IiIIiiiiiiIiiI(""), getClass(), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") + descricaoCupom()));

		if ( getNumeroDocumento() == 0 )
			getExcecoes().add(new SefException(ComprovanteEntrega.IiIIiiiiiiIiiI(""), getClass(), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") + descricaoCupom()));

		return excecoes;
	}
}
