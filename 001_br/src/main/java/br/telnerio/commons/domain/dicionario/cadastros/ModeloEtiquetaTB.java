/*
 * Defines another CADASTROS table through Tabela. The constructor sets the names, the type and a
 * single-column primary key. adicionaColunas then declares a long list of typed columns, some
 * hidden with notMostrarGrid and some bound to an enum class with classeEnum. Unlike the other two
 * tables, it overrides no foreign-key method.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;

public class ModeloEtiquetaTB extends Tabela{


    public ModeloEtiquetaTB() {
        super(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // 3>>1 is 1 and 2&5 is 0, so this builds a one-element key array and sets its only slot.
        String[] primarias = new String[3>>1];
        primarias[2&5] = "";
        setChavePrimaria(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), primarias);
    }

    @Override
    public void adicionaColunas() {
        serial("", Remessa.IiIIiiiiiiIiiI("")).notNull();
        // 0x36&0x7b evaluates to 50 as the third argument.
        varChar(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 0x36&0x7b);
        // notMostrarGrid is chained on this column and on the bytea and text columns further down.
        integer(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // classeEnum ties this integer column to TipoEtiqueta.
        integer(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoEtiqueta.class);
        // Every numeric call in this method reduces to the same pair of arguments, 7 and 2. For
        // example, 0x2f&0x57, 0x5f&0x27 and 0x4f&0x37 are all 7, and both 5>>1 and 1^3 are 2.
        numeric(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 7&0x7f, 5>>1);
        numeric(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 0x2f&0x57, 5>>1);
        numeric(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 0x5f&0x27, 1^3);
        numeric(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 0x4f&0x37, 5>>1);
        numeric(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 0x4f&0x37, 1^3);
        numeric(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 0x37&0x4f, 1^3);
        numeric(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 0xf&0x77, 5>>1);
        numeric(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 0x57&0x2f, 5>>1);
        integer(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        integer(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        integer(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        smallInt(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        integer(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        numeric(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 0x5f&0x27, 5>>1);
        // The one bytea column and the three text columns that follow are each chained with
        // notMostrarGrid.
        bytea(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
        text(Remessa.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
        text(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
        text(Remessa.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
        smallInt(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        smallInt(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        // 0x1edd&0x6522 evaluates to 1024, the largest third argument in this table.
        varChar("", EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), 0x1edd&0x6522);
        smallInt(Remessa.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
        // The final smallInt column is bound to EnumSimNao through classeEnum.
        smallInt(Remessa.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
    }

}
