/*
 * Declares a production table in the data dictionary as a subclass of Tabela. The constructor sets
 * its two identifying strings, the PRODUCAO type, the primary key and the reset flag. The two
 * overridden hooks then list the columns and the foreign keys.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class FichaTecnicaDesagregacaoTB extends Tabela {

	public FichaTecnicaDesagregacaoTB() {
		super("xss!<AKT/HP/h/MuO-;g*GS<;8s2*?50Kp_K<F_\".h\"]HN", "9VVd K{QH4QIlD7xk.Hop8/{E!/>V7aA[@>U>M+#)7;g", 
				TipoTabela.PRODUCAO);
		// The primary key takes a name and an array of column names. The array holds a single
		// entry, which is the same empty string that serial receives as its first argument below.
		setChavePrimaria("l/`H75xB,.l2je3!.i,oGp>]oKt4NJuS:.*Idr[Fj-_N", new String[] {""});
		// Every production table in this package sets this resettable flag.
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		serial("", "VSp`Khd;327)Kf|[My5/4ZT#<4!t7gPqWF5gr7 N>Gy").notNull();
		integer("je?6C/2.[-@#-|>~se5<EJ0|![#>O-^}p*K/?_m.jKq", "g*=mlgI'/3c'6if[6.;zYlc.4_YI1AIiju~q;2J\"e( <VJ");
		bigInt("R,q0q&i~nPb0v-)5v,lu#])OF%Sy@[hW/8rS*q8gn~Gl.-", "df6Uh|MtKy#8:B!iw[O,GUW63T-p@Y>/<s_Tj(YUr\"8 ,fJ");
		integer("s6c1yr!La(@a3CYvdsK}Imt]", "8wP:&gioqq`URUvnRS~UMrrT8q8Q_ ID6cj,.>t1BjBA");
		bigInt("-^@tl,Y,h8~IN[XsK?qs1mAHn?kl ", "gf3($8+xYD,z8VWOZ+!BB)T-[%SdU|};F1+;+}t{g\";t");
		bigInt("0(2/bnZje=dp;Bp9RxN*-s\\!gKw", "?55r6xyri+\"-2Y_)tm3Qb#bF=/R{U=)+Hl-}nzS[R'?(l");
		bigInt("CUS?W3+>U@Z7y<@s$|o6l653$<z[", "R^8K`^*r|0Z*V3=2#!qQHomV^Ufme55xq");
		// These two columns take their type from the QUANTIDADE domain rather than from a raw
		// numeric type.
		dominio("#-g`Ms]pS^P3$K`B0x%58~zZ6>g,", Dominio.QUANTIDADE, "U@@}LCZc/p9Da)0dTS'^9_(Q=LXs*&QhAW;;rWIvs,B\"");
		dominio("ZPA0IY(7>Hp[%y3lt\"AM;BZ@2wL,", Dominio.QUANTIDADE, "1_/@.v@4,UP9$325tjvA`BrFG*zr-syjh1[7WnwfI]#,A=");
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// There are three foreign keys, each given four strings and a description. The second key
		// has an empty description.
		addChaveEstrangeira("[Yx,Rr4q7f9vkdBH{dx<e5|jM_F\".", "s![&ok<5>ExKL=%/T9gJA8<", "</~Ov,-^<Qt]\"-=T!E7vo~", "").descricao("h-(@f,#opoFPBj=_`*+lHZr;k~'|<ohTKe.E[1l_k%D");
		addChaveEstrangeira("M{ksOMvQpW]ILg-$]vL b]cu(g/1X", "Q=]>yKd+U^\\3P{JB [s#WK{&I(M;A#", "#,u+a{BVt5LPM6L1L$m9a*UiZM(V4", "").descricao("");
		addChaveEstrangeira("<CBuu0f)=\\dp0!z>|4q6wqn}?<]mF", "?/c;e4kuWiCyy1OitW8_bW?^eYhmVH", "&>\\(L,GH5*c$nXyen+O`<-?dW#vm>", "").descricao("sk!(?%e[r6I(5f(;QkIk0E77Z`^");
	}
}
