package br.telnerio.commons.core.tiquetaque;

/**
 * Paging data of a list answer: current page, page size and total of items.
 */
public class Meta {

    private int page;
    private int max_results;
    private int total;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getMax_results() {
        return max_results;
    }

    public void setMax_results(int max_results) {
        this.max_results = max_results;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
