package com.dorvefen.reader.event;

import com.dorvefen.reader.data.entity.main.AggregateEntity;

/**
 * The region chosen in CityChooseActivity; area is null when the city has no areas.
 */
public class CityChooseEvent {

    public AggregateEntity.Aggregate province;
    public AggregateEntity.Aggregate.City city;
    public AggregateEntity.Aggregate.City.Area area;

    public CityChooseEvent(AggregateEntity.Aggregate province, AggregateEntity.Aggregate.City city, AggregateEntity.Aggregate.City.Area area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }
}
