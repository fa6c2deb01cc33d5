package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.RegistroSefDocumentoFiscal;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import java.util.List;

/************************************************************
 * <b>Descrição:</b> Modelo 20- Registro 0465 – DOCUMENTO FISCAL REFERENCIADO
 ************************************************************/
@RegistroSefAnotacao(registro = "0465", descricao = "DOCUMENTO FISCAL REFERENCIADO")
public class Registro0465 extends RegistroSefDocumentoFiscal implements RegistroSefBloco0
{

	public static final long serialVersionUID = -5312348010282198582L;

	@Override
	public String getLayout()
	{
		appendString(getSb(), getRegistro()); // (03) 01 1.1 (Campo 01) REG N - Tamanho fixo 4. Valor fixo "0465".
		appendEnum(getSb(), getTipoOperacao()); // (03) 02 1.2 (Campo 02) IND_OPER N 1 - Obrigatório. Validar: a. Se o valor existe na Tabela SCANC 9.2 v03.a.
		appendEnum(getSb(), getTipoEmitente()); // (03) 03 1.3 (Campo 03) IND_EMIT N 1 - Obrigatório. Validar: a. Se o valor existe na Tabela SCANC 9.3 v03.b.
		if ( TipoPessoa.FISICA.equals(getTipoPessoa()) )
		{
			appendString(getSb(), ""); // (03) 04 1.4 (Campo 04) COD_PART C 6 - Opcional. Validar: Se o valor existe no campo COD_PART dos Registros 0150 v03.c.
			appendCpf(getSb(), getCnpjCpf());
			appendString(getSb(), ""); // Falta Na versão Do manual (03) 06 1.6 (Campo 06) CPF N 11 - Opcional. Validar: a. Se o valor é um CPF válido, consoante formação do CPF/CNPJ descrita no Manual do Simples Nacional v06.b. b. Se o CPF está cadastrado na base SEMEF v06.c. Obrigatório(p01v008) se COD_PART<>”” c. Se IND_EMIT=”1” obrigatóri (p01v03)
		}
		else
		{
			appendCnpj(getSb(), getCnpjCpf()); // (03) 05 1.5 (Campo 05) CNPJ N 14 - Opcional. Validar: a. Se o valor é um CNPJ válido, consoante formação do CPF/CNPJ descrita no Manual do Simples Nacional v06.a. b. Se o CNPJ está cadastrado na base SEMEF v06.c. Obrigatório(p01v002) se COD_PART<>””
			appendString(getSb(), ""); // (03) 06 1.6 (Campo 06) CPF N 11 - Opcional. Validar: a. Se o valor é um CPF válido, consoante formação do CPF/CNPJ descrita no Manual do Simples Nacional v06.a. b. Se o CPF está cadastrado na base SEMEF v06.c. Obrigatório(p01v008) se COD_PART<>”” c. Se IND_EMIT=”2” obrigatório(p01v009) se COD_MUN=”” ou COD_MUN=35380 b. Inválido(p01v004) se COD_PART=”vvv”
			appendIE(getSb(), getInscricaoMunicipal()); // (03) 07 1.7 (Campo 07) IM C 15 - Opcional. Validar: a. Validar de acordo com a rotina de validação específica do Estado de São Paulo v07.d. b. Se o valor existe na base SEMEF para o contribuinte v07.e. c. Inválido(p03v012) se IND_EMIT=1 (emitente Estadual) e IM=”” d. Inválido(p03v013) se IM <> “” e IND_EMIT=1 e) Inválido(p03v014) se IND_EMIT=1 e IM não existe na Base SEMEF
		}
		appendString(getSb(), getCodigoIBGE()); // (03) 08 1.8 (Campo 08) COD_MUN N 5 - Opcional. Validar: a. Se o valor existe na Tabela de Código de Municípios pertencentes ao Estado de Origem do PA v08.a. Se COD_PART<>”” e COD_MUN = “35380” (São Paulo), então obrigatório(p01v006).
		if ( TipoPessoa.FISICA.equals(getTipoPessoa()) )
		{
			appendString(getSb(), ""); // (03) 09 1.9 (Campo 09) IE N 14 - Opcional. Validar: a. Se o valor existe na base SEMEF para o contribuinte informado no campo 05 do Registro 0460 v09.b. c. Preenchimento obrigatório(p01v001) se IND_EMIT=”2” e COD_MUN=”35380” d. Inválido(p01v005) se COD_MUN<>35380 e IE<>””.
		}
		else
		{
			appendString(getSb(), getInscricaoMunicipal()); // (03) 09 1.9 (Campo 09) IE N 14 - Opcional. Validar: a. Se o valor existe na base SEMEF para o contribuinte informado no campo 05 do Registro 0460 v09.b. c. Preenchimento obrigatório(p01v001) se IND_EMIT=”2” e COD_MUN=”35380” d. Inválido(p01v005) se COD_MUN<>35380 e IE<>””.
		}
		appendEnum(getSb(), getModelo()); // (03) 10 1.10 (Campo 10) COD_MOD C 2 - Obrigatório. Validar: a. Se o valor existe no domínio. b. Campos GTAR, NOT3 e NTDG incluir a validação: nota_dupl = “37” e modelo nfe = “06” passou pelo cadastro de Notas Duplicadas AutomÓveis.
		appendEnum(getSb(), getSituacao()); // (03) 11 1.11 (Campo 11) COD_SIT C 1 - Obrigatório. Validar: a. Se o valor existe na Tabela SCANC 9.11 v11.a. b. Se COD_MOD = “39” então COD_SIT E “00” v11.b. c. Se COD_SIT = “03” ou “04” então ICMS=’0000000000000’ e IPI=’0000000000000’ v11.c. d. Se IND_EMIT=’1’ e COD_SIT=”08” então o sistema deve fazer o cancelamento da nota no cadastro da SEMEF.
		appendString(getSb(), getSerie()); // (03) 12 1.12 (Campo 12) SER C 3 - Opcional. Validar: a. Obrigatório para Notas Fiscais modelo 02 v12.a. b. Se COD_SIT=”05” ou”06” então SER <> “”, exceto se(COD_SIT=”06” e COD_MOD=”01” c. Validar de acordo com a tabela SCANC 9.12 v01.10. No caso do uso de série única para os modelos 36 e 55, ambos quando eletrônicos, utilizar série 900.
		appendString(getSb(), getSubserie()); // (03) 13 1.13 (Campo 13) SUB C 2 - Opcional. Validar: a. Se o valor é igual a “S1” se COD_MOD = “66” Notas Fiscais de Energia Elétrica V13.a. b. Obrigatório (p03v011) se COD_MOD=”06” e IND_OPER = “0” c. Obrigatório(p03v042) se COD_MOD=”06” e IND_OPER = “1” e COD_PART <> “”
		appendString(getSb(), getChaveAcesso()); // (03) 14 1.14 (Campo 14) CHV_DF C 44 - Opcional. Exceto, se COD_MOD(v03)= “59” ou “60” Validar: a. Se o valor informado é formado pelos dados presentes em outras linhas da escrituração, de acordo com a forma de composição informada na Tabela SCANC 9.14.
		appendString(getSb(), getNumeroDocumento()); // (03) 15 1.15 (Campo 15) NUM_DOC C 9 - Obrigatório. Validar: a. Se COD_MOD(v03)= “59” está contido no intervalo [1, 999999999] b. Se COD_MOD(v03)= ”60” está contido no intervalo [1, 99999999].
		appendData(getSb(), getDataDocumento()); // (03) 16 1.16 (Campo 16) DT_DOC N 8 - Obrigatório. Validar: a. Se o valor está no formato DDMMAAAA v16.a. b. Se o valor DT_DOC for uma data válida de acordo com o formato ddmmaaaa, consoant (C02v005) c. Se DT_E_S <> “” DT_DOC ≤ DT_E_S e (DT_DOC – DT_E_S) ≤180 (dias) v16.d. d. Se COD_MOD=”59” então DT_DOC> “30/07/2004” v16.e. Se COD_MOD(v03)= “13” ou “15” v16.b. Ano>=2003.
		appendNumero(getSb(), getValorDocumento(), 2); // (03) 17 1.17 (Campo 17) VL_DOC N 13 - Obrigatório. Validar: a. VL_DOC deve ser numérico v17.a. b. Nulo(p03v039) se COD_SIT=”03” ou”04”.
		appendNumero(getSb(), getValorIss(), 2); // (03) 18 1.18 (Campo 18) VL_ISSQN N 13 - Opcional. Validar: a. VL_ISSQN deve ser numérico v18.a. b. Obrigatório(p03v041) se IND_EMIT=”0” e COD_MOD=”98”
		appendNumero(getSb(), getValorIssRetido(), 2); // (03) 19 1.19 (Campo 19) VL_ISSRET N 13 - Opcional. Validar: a. VL_ISSRET deve ser numérico v19.a. b. Nulo(p03v043) se IND_EMIT=”0”
		appendNumero(getSb(), getValorIcms(), 2); // (03) 20 1.20 (Campo 20) VL_ICMS N 13 - Opcional. Validar: a. VL_ICMS deve ser numérico v20.a. b. Nulo(p03v044) se COD_SIT=”03” ou”04”
		appendNumero(getSb(), getValorIcmsST(), 2); // (03) 21 1.21 (Campo 21) VL_ICMS_ST N 13 - Opcional. Validar: a. VL_ICMS_ST deve ser numérico v21.a. b. Nulo(p03v069) se COD_SIT=”03” ou”04”
		appendNumero(getSb(), getValorIcmsAntecipacao(), 2); // (03) 22 1.22 (Campo 22) VL_ICMS_ANT N 13 - Opcional. Validar: a. VL_ICMS_ANT deve ser numérico v22.a. b. Inválido Se COD_SIT = “03” ou “04” V22.b. c.Obrigatório(p03v071) se COD_SIT=”02” e IND_EMIT=”0” e COD_MOD=”01” ou”1A” - ICMS Antecipação
		appendNumero(getSb(), getValorIpi(), 2); // (03) 23 1.23 (Campo 23) VL_IPI N 13 - Opcional. Validar: a. VL_IPI deve ser numérico v23.a. b. Nulo(p03v045) se COD_SIT=”03” ou”04”
		appendNumero(getSb(), getValumeTransportado(), 2); // (03) 24 1.24 (Campo 24) VL_MERC N 14 - Obrigatório. Validar: a. VOL_TRANS deve ser numérico v24.a. Sempre deixar em branco no caso de Notas Eletrônicas. Esse campo fica em branco nos casos de COD_MOD 57 e 4 conforme regra
		appendFim(getSb());
		return getSb().toString();
	}

	@Override
	public List<SefException> validarRegistro() throws SefException
	{
		if ( getTipoOperacao() == null )
			getExcecoes().add(new SefException(Vendedor.IiIIiiiiiiIiiI(""), getClass(), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));
		if ( getTipoEmitente() == null )
			getExcecoes().add(new SefException(Vendedor.IiIIiiiiiiIiiI(""), getClass(), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));

		if ( Util.stringNullOrEmpty(getUf()) )
			getExcecoes().add(new SefException(Vendedor.IiIIiiiiiiIiiI(""), getClass(), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));

		if ( getModelo() == null )
			getExcecoes().add(new SefException(Vendedor.IiIIiiiiiiIiiI(""), getClass(), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));

		if ( getSituacao() == null )
			getExcecoes().add(new SefException(Vendedor.IiIIiiiiiiIiiI(""), getClass(), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));

		if ( Util.stringNullOrEmpty(getNumeroDocumento()) )
			getExcecoes().add(new SefException(Vendedor.IiIIiiiiiiIiiI(""), getClass(), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));
		if ( getDataDocumento() == null )
			getExcecoes().add(new SefException(Vendedor.IiIIiiiiiiIiiI(""), getClass(), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));

		return excecoes;
	}
}
