package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoSaida;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value="DB_DUPLICATE_BRANCHES", justification="Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota{

	private BigDecimal calcularIcmsSTComICMSDeEntrada(Registro0200 produto, BigDecimal valorBase
			, RegistroC100 nota, Sql sql){
		BigDecimal aliquotaICMS = produto.getAliquotaICMS();
		BigDecimal mva = BigDecimal.ZERO;
		ModalidadeDeterminacaoBcIcmsSt modalidade = EnumUtils.getPorId(ModalidadeDeterminacaoBcIcmsSt.class, sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))); 
		if(ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(modalidade)){
			mva = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
		}
		BigDecimal resultado = BigDecimal.ZERO;
		if(Util.bigDecimalNullOrZero(aliquotaICMS)){
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					OperatorMercafacil.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				Bill.IiIIiiiiiiIiiI("") + produto.getCodigo() 
				+ OperatorMercafacil.IiIIiiiiiiIiiI("")));
			return resultado;
		}
		if(Util.bigDecimalNullOrZero(mva)){
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					Bill.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				OperatorMercafacil.IiIIiiiiiiIiiI("") + produto.getCodigo() 
				+ Bill.IiIIiiiiiiIiiI("")));
			return resultado;
		}
		this.getModel().getExcecoesArquivo().add( new SpedException( 
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 
				RegistroC170.class,
				Bill.IiIIiiiiiiIiiI("") + produto.getCodigo()+ OperatorMercafacil.IiIIiiiiiiIiiI("") 
				+ nota.getNumeroDocumento() + Bill.IiIIiiiiiiIiiI("")));
		return Util.valorDesconto(
				valorBase.add(Util.valorDesconto(valorBase, mva, 2)), 
				aliquotaICMS, 2);
	}
	
	private BigDecimal calcularIcmsProprioEntrada(Registro0200 produto, 
			BigDecimal valorBase, RegistroC100 nota ){
		BigDecimal aliquotaICMS = produto.getAliquotaICMS();
		BigDecimal reducaoICMS = produto.getReducaoICMS();
		BigDecimal aliquotaProduto = produto.getAliquotaICMS();
		BigDecimal icmsProprio = BigDecimal.ZERO;
		if(Util.bigDecimalNullOrZero(aliquotaICMS)){
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					OperatorMercafacil.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				Bill.IiIIiiiiiiIiiI("") + produto.getCodigo()+ OperatorMercafacil.IiIIiiiiiiIiiI("")));
		} else {
			BigDecimal baseCalculo = valorBase;
			if(!Util.bigDecimalNullOrZero(reducaoICMS))
				baseCalculo = Util.valorComDesconto(baseCalculo, 
					reducaoICMS, 2);
			
			icmsProprio = Util.valorDesconto(baseCalculo, 
					aliquotaProduto, 2);
		}
		// Without an aliquot the value stays zero and the zero-value exception is recorded as well
		if(Util.bigDecimalNullOrZero(icmsProprio)){
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					Bill.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				OperatorMercafacil.IiIIiiiiiiIiiI("") + produto.getCodigo()+ Bill.IiIIiiiiiiIiiI("") 
				+ nota.getNumeroDocumento() + OperatorMercafacil.IiIIiiiiiiIiiI("")));
			return icmsProprio;
		}else{
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					Bill.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				OperatorMercafacil.IiIIiiiiiiIiiI("") + produto.getCodigo()+ Bill.IiIIiiiiiiIiiI("") 
				+ nota.getNumeroDocumento() + OperatorMercafacil.IiIIiiiiiiIiiI("")));
		}
		
		return icmsProprio;
	}
	
	private void gerarIcmsEfetivoSaida(RegistroC100 nota, CstICMS icms, CstSNICMS icmsSN, BigDecimal valor, Sql sql) throws UnicoMensagemUsuarioException{
		if(!this.getModel().isGerarDiferencialIcmsSTRS()){
			return;
		}
		
		boolean possuiIcms = (icms != null && icms.isIcmsStAnterior());
		boolean possuiIcmsSN = (icmsSN != null && icmsSN.isIcmsStAnterior());
		
		if(possuiIcms || possuiIcmsSN){
			Long codigoProduto = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
			Registro0200 produto = this.getGeradorSpedFiscal().processarProdutos(codigoProduto);
			
			RegistroICMSEfetivoSaida icmsEfetivo = new RegistroICMSEfetivoSaida();
			icmsEfetivo.setAliquota(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			icmsEfetivo.setBase(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			icmsEfetivo.setValor(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			icmsEfetivo.setCodigoProduto(produto.getCodigo());
			
			// No stored value: recompute it from the product's aliquot and reduction
			if(Util.bigDecimalNullOrZero(icmsEfetivo.getValor())){
				BigDecimal aliquota = produto.getAliquotaICMS();
				if(Util.bigDecimalNullOrZero(aliquota)){
					this.getModel().getExcecoesArquivo().add( new SpedException( 
							Bill.IiIIiiiiiiIiiI(""), 
							RegistroC170.class,
						OperatorMercafacil.IiIIiiiiiiIiiI("") + produto.getCodigo() 
						+ Bill.IiIIiiiiiiIiiI("")));
				} else {
					BigDecimal reducaoICMS = produto.getReducaoICMS();
					BigDecimal aliquotaProduto = produto.getAliquotaICMS();
					if(Util.bigDecimalNullOrZero(reducaoICMS)){
						icmsEfetivo.setBase(valor);	
					} else {
						icmsEfetivo.setBase(Util.valorComDesconto(valor, reducaoICMS, 2));
					}

					icmsEfetivo.setAliquota(aliquota);
					icmsEfetivo.setValor(Util.valorDesconto(icmsEfetivo.getBase(), aliquotaProduto, 2));
					boolean consumidorEletronico = ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(nota.getModelo());
					this.getModel().getExcecoesArquivo().add( new SpedException( 
							OperatorMercafacil.IiIIiiiiiiIiiI(""), 
							RegistroC170.class,
							Bill.IiIIiiiiiiIiiI("") + produto.getCodigo() + OperatorMercafacil.IiIIiiiiiiIiiI("") 
							+ (consumidorEletronico ? "" : "") + Bill.IiIIiiiiiiIiiI("")
							+ nota.getNumeroDocumento() + OperatorMercafacil.IiIIiiiiiiIiiI("")));
				}
			}

			nota.getListaIcmsEfetivo().add(icmsEfetivo);
		}
	}

}
