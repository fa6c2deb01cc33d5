package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.ProdutoWidget;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariacaoSaldo;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdutoRN extends ProdutoCommonRN {

	/**
	 * Builds the stock balance rows of a product, per filial or per storage location,
	 * optionally broken down by variation.
	 */
	public List<HashMap<String, Object>> buscarSaldoPorFilial(Long idProduto, List<Long> idFiliais, List<Variacao> listVariacoes, List<Filial> filiais, List<LocalEstoque> locaisEstoque, boolean porVariacao, boolean incluirLocalEstoque, boolean incluirPrevisto, boolean ocultarSemSaldo, boolean calcularPrevisto) {
		
		List<HashMap<String, Object>> result = new ArrayList<>();
		ProdutoRN produtoRN = this;
		
		Integer quantidadeDecimais = CacheSistema.getInstance().getUnidadeMedida(CacheSistema.getInstance().getProduto(idProduto).getIdUnidadeMedida()).getCasasdecimais();
		
		HashMap<Long, String> mapCodigoFiliais = new HashMap<>();
		filiais.forEach(filial -> mapCodigoFiliais.put(filial.getId(), filial.getCodigo()));
		
		if(porVariacao){
			Map<Integer, VariacaoSaldo> mapSaldos = new HashMap<>();
			SqlNativo sql = null;
			if(incluirLocalEstoque){
				sql = new SqlNativo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
			}else{
				sql = new SqlNativo(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
			}
			
			sql.setLong(1, idProduto);
			sql.executaQuery();
			while(sql.next()){
				Integer ordem = sql.getInt(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
				VariacaoSaldo saldo = mapSaldos.get(ordem);
				if(saldo == null){
					saldo = new VariacaoSaldo();
					mapSaldos.put(sql.getInt(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), saldo);
				}
				
				saldo.getMapSaldo().put(sql.getLong(1), sql.getBigDecimal(""));
			}	
			sql.close();
			
			for (Variacao variacao : listVariacoes) {
				HashMap<String, Object> linha = new HashMap<>();
				linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), variacao.getOrdem());
				linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), variacao.getDescricao());
				linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeDecimais);

				boolean saldoZerado = true;
				boolean semFilial = true;
				
				VariacaoSaldo saldosVariacao = mapSaldos.getOrDefault(variacao.getOrdem(), new VariacaoSaldo());
				
				if(incluirLocalEstoque){
					for (LocalEstoque localEstoque : locaisEstoque) {
						if((idFiliais.stream().anyMatch(id -> id.equals(localEstoque.getIdFilial())))) {
							semFilial = false;
						}
						BigDecimal saldo = saldosVariacao.getMapSaldo().getOrDefault(localEstoque.getId(), BigDecimal.ZERO);
						if(saldo.compareTo(BigDecimal.ZERO) > 0) {
							saldoZerado = false;
						}
						
						linha.put(new StringBuilder().insert(0, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(localEstoque.getId()).toString(), saldo.setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
						
						if(incluirPrevisto) {
							if(calcularPrevisto){
								linha.put(new StringBuilder().append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).append(localEstoque.getId()).toString(), produtoRN.getSaldoPrevistoEstoque(localEstoque.getIdFilial(), localEstoque.getId(), idProduto, variacao.getOrdem().intValue(), (Long) null, (Long) null).setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
							} else{
								linha.put(new StringBuilder().insert(0, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(localEstoque.getId()).append("").append(localEstoque.getIdFilial()).toString(), null);
							}
						}
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), mapCodigoFiliais.get(localEstoque.getIdFilial()));
					}
					
				}else {
					for (Filial filial : filiais) {
						if(filial.getInativo().equals(InativoFilial.NAO)) {
							semFilial = false;
							BigDecimal saldo = saldosVariacao.getMapSaldo().getOrDefault(filial.getId(), BigDecimal.ZERO);
							if(saldo.compareTo(BigDecimal.ZERO) > 0) {
								saldoZerado = false;
							}
							linha.put(new StringBuilder().insert(0, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(filial.getId()).toString(), saldo.setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
							if(incluirPrevisto) {
								if(calcularPrevisto){
									linha.put(new StringBuilder().insert(0, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).append(filial.getId()).toString(), produtoRN.getSaldoPrevistoEstoque(filial.getId(), null, idProduto, variacao.getOrdem().intValue(), (Long) null, (Long) null).setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
								} else {
									linha.put(new StringBuilder().insert(0, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(filial.getId()).toString(), null);
								}
							}
						}
					}
				}
				
				if((saldoZerado && ocultarSemSaldo) || semFilial) {
					continue;
				}
				
				result.add(linha);
			}
		}else{
			Map<Long, BigDecimal> mapSaldos = new HashMap<>();
			SqlNativo sql = null;
			if(incluirLocalEstoque){
				sql = new SqlNativo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
			}else {
				sql = new SqlNativo(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
			};
			sql.setLong(1, idProduto);
			sql.executaQuery();
			while(sql.next()){				
				mapSaldos.put(sql.getLong(1), sql.getBigDecimal(""));
			}
			sql.close();
			
			if(incluirLocalEstoque){
				if(!Util.listNullOrEmpty(locaisEstoque)){
					for (LocalEstoque localEstoque : locaisEstoque) {
						if(idFiliais.stream().noneMatch(f -> f.equals(localEstoque.getIdFilial()))){
							continue;
						}
						
						BigDecimal saldo = mapSaldos.getOrDefault(localEstoque.getId(), BigDecimal.ZERO);
						if(saldo.compareTo(BigDecimal.ZERO) <= 0 && ocultarSemSaldo) {
							continue;
						}
						
						HashMap<String, Object> linha = new HashMap<>();
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), localEstoque.getIdFilial());
						linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), localEstoque.getId());
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, localEstoque.getCodigo()).append(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(localEstoque.getDescricao()).toString());
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), saldo.setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
						if(incluirPrevisto) {
							if(calcularPrevisto){
								linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoRN.getSaldoPrevistoEstoque(localEstoque.getIdFilial(), localEstoque.getId(), idProduto, 0, (Long) null, (Long) null).setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
							}else {
								linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), null);
							}
						}
						
						linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), mapCodigoFiliais.get(localEstoque.getIdFilial()));
						linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeDecimais);
						result.add(linha);
					}
				}
			} else {
				for (Filial filial : filiais) {	
					if(!filial.getInativo().equals(InativoFilial.NAO)) {
						continue;
					}
					
					BigDecimal saldo = mapSaldos.getOrDefault(filial.getId(), BigDecimal.ZERO);
					if(saldo.compareTo(BigDecimal.ZERO) <= 0 && ocultarSemSaldo) {
						continue;
					}
					
					HashMap<String, Object> linha = new HashMap<>();
					linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), filial.getId());
					linha.put("", new StringBuilder().insert(0, filial.getCodigo()).append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).append(filial.getRazaoSocialCompleta()).append(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).append(filial.getCnpj()).toString());
					linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), saldo.setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
					if(incluirPrevisto) {
						if(calcularPrevisto){
							linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoRN.getSaldoPrevistoEstoque(filial.getId(), null, idProduto, 0, (Long) null, (Long) null).setScale(quantidadeDecimais, RoundingMode.HALF_EVEN));
						}else {
							linha.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), null);
						}
					}
					
					linha.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeDecimais);
					result.add(linha);
				}
			}
		}
		return result;
	}
	
	public ProdutoWidget getNumeroProdutosServicosAtivosWidgetWeb() {
		return this.getDao().getNumeroProdutosServicosAtivosWidgetWeb();
	}

	public List<ProdutoREST> buscarProdutosPorListaMobile(Long id, List<Long> ids) {
		return this.getDao().buscarProdutosPorListaMobile(id, ids);
	}
	
	public Long buscarIdPorEanCodigo(String codigoBarra) {
		return this.getDao().buscarIdPorEanCodigo(codigoBarra);
	}
}
