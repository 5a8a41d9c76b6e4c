package com.qualavex.tv.charts;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;
import com.qualavex.tv.utils.ServletUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GenerateCharts implements Action {

    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {
        String[] typeOfDayParamValues = req.getParameterValues("typeOfDay");
        // the whole array is checked as a single object
        if (GenericUtils.isAnyObjectNullOrEmpty(new Object[]{typeOfDayParamValues}))
            throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Null or empty parameter found!");

        // Order matters here. The maps are cleared, filled with this request's typeOfDay
        // selection, then set on the session.
        ServletUtils.clearMaps(req);
        ServletUtils.addSelected(req, "typeOfDay", typeOfDayParamValues);
        ServletUtils.addMapsToSession(req);

        String address = "charts.jsp";
        address = ServletUtils.addParamToUrl(address,"dateMin", req.getParameter("dateMin"));
        address = ServletUtils.addParamToUrl(address,"dateMax", req.getParameter("dateMax"));
        // getParameter yields only the first typeOfDay value, so the URL carries one value even
        // when several were selected.
        address = ServletUtils.addParamToUrl(address,"typeOfDay", req.getParameter("typeOfDay"));
        return address;
    }
}
