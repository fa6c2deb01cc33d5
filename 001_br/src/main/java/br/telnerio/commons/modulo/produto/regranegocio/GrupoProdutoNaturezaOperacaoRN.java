/*
 * Finds the CFOP id for a product group from its nature-of-operation records, and manages those
 * records. The first buscarCfop overload asks the DAO and, when that yields nothing, falls back to
 * CFOP ids held on the HierarquiaGrupoProduto itself. The second overload takes raw invoice data,
 * converts it into the movement, taxpayer, destination and nature enums, and returns only the DAO
 * answer with no fallback. cfopJaCadastrada checks whether two records share the same key fields,
 * and getGrid builds the listing, which is filtered by a fixed condition equal to 0.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.GrupoProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import br.telnerio.commons.modulo.produto.dao.GrupoProdutoNaturezaOperacaoDAO;

import java.util.ArrayList;
import java.util.List;

public class GrupoProdutoNaturezaOperacaoRN extends AbstractRegraNegocio<GrupoProdutoNaturezaOperacao, GrupoProdutoNaturezaOperacaoDAO> {
	
	public static GrupoProdutoNaturezaOperacaoRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoProdutoNaturezaOperacaoRN.class);
	}
	
	public GrupoProdutoNaturezaOperacaoRN() {
		super(new GrupoProdutoNaturezaOperacaoDAO());
	}
	
	public GrupoProdutoNaturezaOperacaoRN(GrupoProdutoNaturezaOperacaoDAO dao) {
		super(dao);
	}
	
	public List<GrupoProdutoNaturezaOperacao> buscarListaPorIdGrupoProduto( Long idGrupoPromocao ) {
		// The cast is redundant with the typed getDao, but both lead to the same DAO query.
		return ( ( GrupoProdutoNaturezaOperacaoDAO ) getDao() ).buscarListaPorIdGrupoProduto( idGrupoPromocao );
	}
	
	public Long buscarCfop( Long idFilial, HierarquiaGrupoProduto grupoProduto, TipoMovimento movimento, EnumSimNao contribuinteICMS, LocalDestinoOperacaoNFE localDestino, TipoNaturezaOperacaoProduto tipoNatureza ) {
		// grupoProduto must not be null, since its id is read here before any other check.
		Long idcfop = getDao().buscarCfop( grupoProduto.getId(), idFilial, tipoNatureza, localDestino, movimento, contribuinteICMS );
		// The fallback runs when the DAO gives no usable id, as judged by Util.longNullOuZero.
		if( Util.longNullOuZero( idcfop ) ) {
			if( TipoNaturezaOperacaoProduto.PERDAS.equals( tipoNatureza ) ){
				// A loss nature skips the built-up property name and uses the group's dedicated
				// loss CFOP, which may itself be null.
				idcfop = grupoProduto.getIdCfopControlePerda();
			} else {
				// property name of the CFOP getter: prefix + movement + nature + destination
				String gets = TipoMovimento.SAIDA.equals( movimento ) ? "" : "";
				String local = LocalDestinoOperacaoNFE.INTERNA.equals( localDestino ) ? TcFaixa.IiIIiiiiiiIiiI("") : JurosItau.IiIIiiiiiiIiiI("") ;
				if( TipoNaturezaOperacaoProduto.TRANSFERENCIA.equals( tipoNatureza ) ) {
					gets += TcFaixa.IiIIiiiiiiIiiI("");
				} else if( TipoNaturezaOperacaoProduto.DEVOLUCAO.equals( tipoNatureza ) ) {
					gets += JurosItau.IiIIiiiiiiIiiI("");
				} else {
					// For natures other than transfer and devolution, no nature segment is
					// appended and the destination segment chosen above is replaced; an internal
					// destination then adds nothing.
					local = LocalDestinoOperacaoNFE.INTERNA.equals( localDestino ) ? "" : TcFaixa.IiIIiiiiiiIiiI("");
				}
			    // The value is read by property name through BeanUtil with no arguments, and the
			    // cast requires that property to hold a Long.
			    idcfop = ( Long ) BeanUtil.get( grupoProduto, JurosItau.IiIIiiiiiiIiiI("") + gets + local, new Object[0] );
			}
		}
		return idcfop;
	}
	
	public Long buscarCfop(Long idGrupoProduto, String ufDestino,
	        String ufFilial, boolean notafiscalFornecedor,
	        int codigoOperacao,
	        FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe, TipoContribuinte contribuinteIcms,
	        Filial filial) {
		// A supplier invoice maps to SAIDA and every other invoice maps to ENTRADA.
		TipoMovimento movimento = notafiscalFornecedor ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA;
		// With no taxpayer type given, the record is treated as an ICMS taxpayer (SIM).
		EnumSimNao contribuinteICMS = contribuinteIcms != null ? contribuinteIcms.getContribuinteICMS() : EnumSimNao.SIM;
		// Equal UFs, ignoring case, mean INTERNA; otherwise one fixed UF value means EXTERIOR, and
		// all the rest mean INTERESTADUAL. ufDestino must not be null.
		LocalDestinoOperacaoNFE local = ufDestino.equalsIgnoreCase(ufFilial) ? LocalDestinoOperacaoNFE.INTERNA : TcFaixa.IiIIiiiiiiIiiI("").equals( ufDestino ) ? LocalDestinoOperacaoNFE.EXTERIOR : LocalDestinoOperacaoNFE.INTERESTADUAL;
		// The checks run in order: code 12 gives TRANSFERENCIA even when the purpose is a
		// devolution, code 3 or a purchase or sale devolution purpose gives DEVOLUCAO, and
		// anything else gives VENDA_COMPRA.
		TipoNaturezaOperacaoProduto tipoNatureza = (codigoOperacao == 12) ? TipoNaturezaOperacaoProduto.TRANSFERENCIA
			    : (codigoOperacao == 3
			            || FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA
			                    .equals( finalidadeEmissaoNfe )
			            || FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA
			                    .equals( finalidadeEmissaoNfe ))
			                            ? TipoNaturezaOperacaoProduto.DEVOLUCAO
			                            : TipoNaturezaOperacaoProduto.VENDA_COMPRA;
		// filial must not be null; unlike the other overload, a missing CFOP is returned as is,
		// with no fallback to the group.
		return getDao().buscarCfop( idGrupoProduto, filial.getId(), tipoNatureza, local, movimento, contribuinteICMS );
	}
	

	public void excluirListaPorGrupoProduto( Sessao sessao, Long idGrupoPromocao ) {
		getDao().excluirListaPorGrupoProduto( sessao, idGrupoPromocao );
	}

	public boolean cfopJaCadastrada( GrupoProdutoNaturezaOperacao produtoCadastrada, GrupoProdutoNaturezaOperacao  produtoParaSalvar ) {
		boolean ret = false;
		// The two taxpayer values count as matching when both are null or when they are equal; one
		// null and one set, for example null against SIM, do not match.
		boolean contribuinteICMS = ( produtoParaSalvar.getContribuinteICMS() == null  && produtoCadastrada.getContribuinteICMS() == null);
		if( ! contribuinteICMS ) {
			contribuinteICMS = produtoParaSalvar.getContribuinteICMS() != null && produtoParaSalvar.getContribuinteICMS().equals( produtoCadastrada.getContribuinteICMS() );
		}
		// Branch, type, destination and movement must be non-null on produtoParaSalvar, because
		// equals is called on each of them.
		if( produtoParaSalvar.getIdFilial().equals( produtoCadastrada.getIdFilial() ) &&
			produtoParaSalvar.getTipo().equals( produtoCadastrada.getTipo() ) &&
			produtoParaSalvar.getDestino().equals( produtoCadastrada.getDestino() ) &&
			produtoParaSalvar.getMovimento().equals( produtoCadastrada.getMovimento() ) &&
			contribuinteICMS ) {
			ret = true;
		}
		return ret;
	}
	
	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL( JurosItau.IiIIiiiiiiIiiI(""), "", 0, false));
		colunas.add(new ColunaSQL( TcFaixa.IiIIiiiiiiIiiI("") , JurosItau.IiIIiiiiiiIiiI(""), 90, true));
		colunas.add(new ColunaSQL( TcFaixa.IiIIiiiiiiIiiI(""), "", 90, true));
		colunas.add(new ColunaSQL( JurosItau.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), 0, true, TipoNaturezaOperacaoProduto.class));
		colunas.add(new ColunaSQL( JurosItau.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), 0, true, EnumSimNao.class));
		colunas.add(new ColunaSQL( JurosItau.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), 0, true, LocalDestinoOperacaoNFE.class));
		colunas.add(new ColunaSQL( JurosItau.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), 0, true, TipoMovimento.class));
		colunas.add(new ColunaSQL( JurosItau.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), 90, true));
		// The extra false argument is passed on to GridControler, which decides what it does.
		GridControler grid = new GridControler(sessao, this, colunas, false );
		// Only rows whose filter column equals 0 are listed, whatever the user searches for.
		grid.addCondicao( new Condicao( JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0) );
		return grid;
	}
}
