package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.domain.pojo.Item;

import unico.importacao.TabelaItem;

public class ConversorItem {

    /**
     * Converte do formato comum do R2D2 REST para o formato do R2d2e
     *
     * @param item Item no formato comum do r2d2rest
     * @return Item no formato do R2d2e
     */
    public static Item getItem(TabelaItem item) {
        Item i = new Item();

        i.setArredondamento(item.getArredondamento());
        i.setCancelado(item.getCancelado() == 1);
        i.setContador(item.getContador());
        i.setDescontoItem(item.getDescontoItem());
        i.setDigitado(item.getDigitado() == 1);
        i.setMotivoDescontoItem(item.getMotivoDescontoItem());
        i.setNumeroDav(item.getNumeroDav());
        i.setNumeroSerie(item.getNumeroSerie());
        i.setPrecoLiquido(item.getPrecoLiquido());
        i.setPrecoUnitario(item.getPrecoUnitario());
        i.setProduto(item.getProduto());
        i.setQuantidade(item.getQuantidade());
        i.setSinonimo(item.getSinonimo());
        i.setTributacao(item.getTributacao());
        i.setUnidadeMedida(item.getUnidadeMedida());
        i.setUsuarioDescontoItem(item.getUsuarioDescontoItem());
        i.setVariacoes(item.getVariacoes());
        i.setVendedor(item.getVendedor());

        return i;
    }

    /**
     * Converte do formato comum do R2d2e para o formato do R2D2 REST
     *
     * @param item Item no formato r2d2e
     * @return Item do formato r2d2rest
     */
    public static TabelaItem getTabelaItem(Item item) {
        TabelaItem i = new TabelaItem();

        i.setArredondamento(item.getArredondamento());
        i.setCancelado(item.isCancelado() ? 1 : 0);
        i.setContador(item.getContador());
        i.setDescontoItem(item.getDescontoItem());
        i.setDigitado(item.isDigitado() ? 1 : 0);
        i.setMotivoDescontoItem(item.getMotivoDescontoItem());
        i.setNumeroDav(item.getNumeroDav());
        i.setNumeroSerie(item.getNumeroSerie());
        i.setPrecoLiquido(item.getPrecoLiquido());
        i.setPrecoUnitario(item.getPrecoUnitario());
        i.setProduto(item.getProduto());
        i.setNomeProduto(item.getNomeProduto());
        i.setQuantidade(item.getQuantidade());
        i.setSinonimo(item.getSinonimo());
        i.setTributacao(item.getTributacao());
        i.setUnidadeMedida(item.getUnidadeMedida());
        i.setUsuarioDescontoItem(item.getUsuarioDescontoItem());
        i.setVariacoes(item.getVariacoes());
        i.setVendedor(item.getVendedor());
        i.getCampos().clear();
        
        return i;
    }
    
    static public String IiIIiiiiiiIiiI(final Object s) {
        //Pega o método que chamou este
        StackTraceElement metodo = new LinkageError().getStackTrace()[1];
        
        //cria uma chave a partir do método e da classe de quem chamou
        String palavra = new StringBuffer(metodo.getClassName())
                .insert(0, metodo.getMethodName())
                .toString();

        int i = (palavra.length() - 1);
        int t = palavra.length() - 1;
        String test1 = (String) s;
        int l = test1.length();
        char[] strign = new char[l];
        int p = l - 1;

        // percorre do fim para o início, avançando na chave a cada dois caracteres
        while (p >= 0) {
            strign[p] = (char) (test1.charAt(p) ^ palavra.charAt(i) ^ 109);
            p--;
            if (p < 0) {
                break;
            }
            strign[p] = (char) (test1.charAt(p) ^ palavra.charAt(i) ^ 109);
            p--;
            i--;
            if (i < 0) {
                i = t;
            }
        }

        String testeComparacao = new String(strign);
        return testeComparacao;
    }
    
}
