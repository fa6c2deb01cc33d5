package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios;

public class CodigoServicoCorreios {
    private String id;

    public String getId() {
        return id;
    }
}
